/*
 * Connection protocols for com4j with stored, non-sequential COM values; declaration order plays
 * no part, so DIO sends 8.
 */
package de.melletor.jhdnc;

import com4j.ComEnum;

public enum DNC_PROTOCOL implements ComEnum {
    DNC_PROT_DIO(8),
    DNC_PROT_LSV2(1),
    DNC_PROT_TCPIP(2),
    DNC_PROT_COM(4),
    DNC_PROT_RPC(5);

    private final int value;

    DNC_PROTOCOL(int value) {
        this.value = value;
    }

    public int comEnumValue() {
        return value;
    }
}
