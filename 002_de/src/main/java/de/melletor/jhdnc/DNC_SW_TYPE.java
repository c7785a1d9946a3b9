/*
 * Software component types for com4j, encoded by ordinal across 21 constants, from MC at 0 to FCL
 * at 20.
 */
package de.melletor.jhdnc;

import com4j.ComEnum;

public enum DNC_SW_TYPE implements ComEnum {
    DNC_SW_TYPE_MC,
    DNC_SW_TYPE_CC,
    DNC_SW_TYPE_PLC,
    DNC_SW_TYPE_MP_UIMS,
    DNC_SW_TYPE_MP_ADMS,
    DNC_SW_TYPE_TNC_MODEL,
    DNC_SW_TYPE_TNC_SG,
    DNC_SW_TYPE_TNC_DSP1,
    DNC_SW_TYPE_TNC_DSP2,
    DNC_SW_TYPE_TNC_DSP3,
    DNC_SW_TYPE_TNC_DSPSG1,
    DNC_SW_TYPE_TNC_DSPSG2,
    DNC_SW_TYPE_TNC_DSPSG3,
    DNC_SW_TYPE_TNC_ICTL1,
    DNC_SW_TYPE_TNC_ICTL2,
    DNC_SW_TYPE_TNC_ICTL3,
    DNC_SW_TYPE_TNC_OPT,
    DNC_SW_TYPE_TNC_OTHER,
    DNC_SW_TYPE_UNKNOWN,
    DNC_SW_TYPE_NCKERN,
    DNC_SW_TYPE_FCL;

	/**
	 * UNKNOWN is 18 and not the last value, so NCKERN is 19 and FCL 20; moving any constant
	 * renumbers those after it.
	 */
	public int comEnumValue() {
        return ordinal();
    }
}
