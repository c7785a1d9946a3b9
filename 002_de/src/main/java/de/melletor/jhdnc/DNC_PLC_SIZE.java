/*
 * PLC access sizes for com4j, each sending its stored value (0x0100, 0x0200, 0x0400) rather than
 * its ordinal.
 */
package de.melletor.jhdnc;

import com4j.ComEnum;

public enum DNC_PLC_SIZE implements ComEnum {
    DNC_PLC_SIZE_BIT(0x0100),
    DNC_PLC_SIZE_BYTE(0x0200),
    DNC_PLC_SIZE_WORD(0x0400);

    private final int value;

    DNC_PLC_SIZE(int value) {
        this.value = value;
    }

    /**
     * Returns the stored value, so declaration order does not affect what is sent.
     */
    public int comEnumValue() {
        return value;
    }
}
