/*
 * Spindle states for com4j, sent by ordinal: CW is 0, STOPPED 2, RIGID_TAPPING 5; inserting a
 * constant shifts later values.
 */
package de.melletor.jhdnc;

import com4j.ComEnum;

public enum DNC_SPINDLE_STATE implements ComEnum {
    DNC_SPINDLE_STATE_CW,
    DNC_SPINDLE_STATE_CCW,
    DNC_SPINDLE_STATE_STOPPED,
    DNC_SPINDLE_STATE_POS_CTRL,
    DNC_SPINDLE_STATE_TAPPING,
    DNC_SPINDLE_STATE_RIGID_TAPPING;

	public int comEnumValue() {
        return ordinal();
    }
}
