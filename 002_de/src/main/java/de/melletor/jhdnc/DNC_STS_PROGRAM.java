/*
 * Program status values for com4j, sent by ordinal: IDLE 0, RUNNING 1, through NOT_SELECTED 6.
 */
package de.melletor.jhdnc;

import com4j.ComEnum;

public enum DNC_STS_PROGRAM implements ComEnum {
    DNC_PRG_STS_IDLE,
    DNC_PRG_STS_RUNNING,
    DNC_PRG_STS_STOPPED,
    DNC_PRG_STS_INTERRUPTED,
    DNC_PRG_STS_FINISHED,
    DNC_PRG_STS_ERROR,
    DNC_PRG_STS_NOT_SELECTED;

	public int comEnumValue() {
        return ordinal();
    }
}
