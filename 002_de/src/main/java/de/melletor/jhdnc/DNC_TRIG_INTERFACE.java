package de.melletor.jhdnc;

import com4j.ComEnum;

public enum DNC_TRIG_INTERFACE implements ComEnum {
    /**
     * Trigger on Condition Interface
     */
    DNC_TRIG_INTERFACE_CONDITION,
    /**
     * Trigger on Sampling Interface
     */
    DNC_TRIG_INTERFACE_SAMPLING;

    public int comEnumValue() {
        // The ordinal is the COM value: CONDITION 0, SAMPLING 1.
        return ordinal();
    }
}
