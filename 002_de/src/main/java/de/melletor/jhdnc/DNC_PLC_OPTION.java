/*
 * The only PLC option for com4j; its ordinal, 0, is the value sent.
 */
package de.melletor.jhdnc;

import com4j.ComEnum;

public enum DNC_PLC_OPTION implements ComEnum {
	DNC_PLC_OPTION_NOSYNC;

	public int comEnumValue() {
        return ordinal();
    }
}
