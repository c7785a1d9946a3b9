/*
 * File-observe actions for com4j, sent by ordinal: ADD 0, REMOVE 1, REMOVE_ALL 2.
 */
package de.melletor.jhdnc;

import com4j.ComEnum;

public enum DNC_FILE_OBSERVE implements ComEnum {
    DNC_FILE_OBSERVE_ADD,
    DNC_FILE_OBSERVE_REMOVE,
    DNC_FILE_OBSERVE_REMOVE_ALL;

	public int comEnumValue() {
        return ordinal();
    }
}
