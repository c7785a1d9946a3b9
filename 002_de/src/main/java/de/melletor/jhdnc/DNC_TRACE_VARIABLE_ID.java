package de.melletor.jhdnc;

import com4j.ComEnum;

public enum DNC_TRACE_VARIABLE_ID implements ComEnum {
    /**
     * No value
     */
    DNC_TRACE_VARIABLE_ID_NONE,
    /**
     * Actual Acceleration
     */
    DNC_TRACE_VARIABLE_ID_AACT,
    /**
     * Nominal Acceleration
     */
    DNC_TRACE_VARIABLE_ID_ANOM,
    /**
     * Actual Velocity
     */
    DNC_TRACE_VARIABLE_ID_VACT,
    /**
     * Nominal Velocity
     */
    DNC_TRACE_VARIABLE_ID_VNOM,
    /**
     * Actual Feed Rate
     */
    DNC_TRACE_VARIABLE_ID_FEED,
    /**
     * Block Number
     */
    DNC_TRACE_VARIABLE_ID_BLOCK_NR,
    /**
     * Actual Spindle Speed
     */
    DNC_TRACE_VARIABLE_ID_SACT,
    /**
     * Nominal Spindle Speed
     */
    DNC_TRACE_VARIABLE_ID_SNOM,
    /**
     * Lag Error
     */
    DNC_TRACE_VARIABLE_ID_SERR,
    /**
     * Difference Lag Error
     */
    DNC_TRACE_VARIABLE_ID_SDIFF,
    /**
     * Motor Current I1
     */
    DNC_TRACE_VARIABLE_ID_CSI1,
    /**
     * Motor Current I2
     */
    DNC_TRACE_VARIABLE_ID_CSI2,
    /**
     * Actual Motor Current for Velocity
     */
    DNC_TRACE_VARIABLE_ID_JACT,
    /**
     * Nominal Motor Current for Velocity
     */
    DNC_TRACE_VARIABLE_ID_JNOM,
    /**
     * Actual Encoder Speed for Control Loop of Synchron Motors
     */
    DNC_TRACE_VARIABLE_ID_VNACT,
    /**
     * Nominal Encoder Speed for Control Loop of Synchron Motors
     */
    DNC_TRACE_VARIABLE_ID_VNNOM,
    /**
     * Internal Motor Current Value
     */
    DNC_TRACE_VARIABLE_ID_ININT,
    /**
     * Nominal Motor Current Value
     */
    DNC_TRACE_VARIABLE_ID_INOM,
    /**
     * PLC Output Value
     */
    DNC_TRACE_VARIABLE_ID_PLC,
    /**
     * Nominal Analog Voltage
     */
    DNC_TRACE_VARIABLE_ID_ANALOG_OUT,
    /**
     * IPO Debug Variable
     */
    DNC_TRACE_VARIABLE_ID_IPODBG,
    /**
     * CC Debug Variable
     */
    DNC_TRACE_VARIABLE_ID_CCDBG,
    /**
     * IPO Logic state
     */
    DNC_TRACE_VARIABLE_ID_IPOLOGIC;

    public int comEnumValue() {
        // The ordinal is the COM value: NONE 0, AACT 1, PLC 19, IPOLOGIC 23. NONE must stay first
        // so that 0 keeps meaning no value. An insertion before PLC would send 20 where 19 was
        // sent.
        return ordinal();
    }
}
