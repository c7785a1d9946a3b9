package de.melletor.jhdnc;

import com4j.ComEnum;

public enum DNC_TRIG_MODE implements ComEnum {
    /**
     * Deltatime sampling
     */
    DNC_TRIG_MODE_NONE,
    /**
     * Signal value change sampling
     */
    DNC_TRIG_ON_CHANGE,
    /**
     * Signal delta change sampling
     */
    DNC_TRIG_ON_CHANGE_DELTA,
    /**
     * Signal rise trigger
     */
    DNC_TRIG_ON_RISE,
    /**
     * Signal fall trigger
     */
    DNC_TRIG_ON_FALL,
    /**
     * Trigger on simple condition
     */
    DNC_TRIG_ON_CONDITION,
    /**
     * Trigger on prolonged simple condition
     */
    DNC_TRIG_ON_SUSTAINED_CONDITION,
    /**
     * Immediate sampling
     */
    DNC_TRIG_ALWAYS;

    public int comEnumValue() {
        // The ordinal is the COM value: NONE 0 (deltatime sampling), ON_CHANGE 1, through ALWAYS
        // 7. Keep the order fixed.
        return ordinal();
    }
}
