/*
 * The only PLC action for com4j; its COM value is the stored 0x2000, not its ordinal 0.
 */
package de.melletor.jhdnc;

import com4j.ComEnum;

public enum DNC_PLC_ACTION implements ComEnum {
    DNC_PLC_ACTION_WRITE(0x2000);

    private final int value;

    DNC_PLC_ACTION(int value) {
        this.value = value;
    }

    public int comEnumValue() {
        return value;
    }
}
