package de.melletor.jhdnc;

import com4j.ComEnum;

public enum DNC_TRACE_VARIABLE_TYPE implements ComEnum {
    /**
     * Unknown function modex
     */
    DNC_TRACE_VARIABLE_TYPE_UNKNOWN,
    /**
     * Variable independent from axis or channel
     */
    DNC_TRACE_VARIABLE_TYPE_NORMAL,
    /**
     * Variable of an axis
     */
    DNC_TRACE_VARIABLE_TYPE_AXIS,
    /**
     * Channel variable
     */
    DNC_TRACE_VARIABLE_TYPE_CHANNEL,
    /**
     * Path variable
     */
    DNC_TRACE_VARIABLE_TYPE_PATH;

    public int comEnumValue() {
        // The ordinal is the COM value, with UNKNOWN at 0 and PATH at 4. The order must stay as
        // declared.
        return ordinal();
    }
}
