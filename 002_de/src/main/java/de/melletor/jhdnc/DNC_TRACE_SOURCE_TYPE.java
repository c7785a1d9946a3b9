package de.melletor.jhdnc;

import com4j.ComEnum;

public enum DNC_TRACE_SOURCE_TYPE implements ComEnum {
    /**
     * Unknown function modex
     */
    DNC_TRACE_SOURCE_TYPE_UNKNOWN,
    /**
     * Trace of the IPO
     */
    DNC_TRACE_SOURCE_TYPE_IPO,
    /**
     * Trace of the CCU
     */
    DNC_TRACE_SOURCE_TYPE_CCU,
    /**
     * Trace of the PLC
     */
    DNC_TRACE_SOURCE_TYPE_PLC;

    public int comEnumValue() {
        // The ordinal is the COM value: UNKNOWN 0, IPO 1, CCU 2, PLC 3.
        return ordinal();
    }
}
