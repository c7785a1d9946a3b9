/*
 * PLC operand type for com4j; the marker constant sends its stored 0x0001 rather than ordinal 0.
 */
package de.melletor.jhdnc;

import com4j.ComEnum;

public enum DNC_PLC_TYPE implements ComEnum {
    DNC_PLC_TYPE_MARKER(0x0001);

    private final int value;

    DNC_PLC_TYPE(int value) {
        this.value = value;
    }

    public int comEnumValue() {
        return value;
    }
}
