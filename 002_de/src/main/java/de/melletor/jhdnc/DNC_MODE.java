/*
 * Local or remote mode for com4j, encoded by ordinal as 0 and 1.
 */
package de.melletor.jhdnc;

import com4j.ComEnum;

public enum DNC_MODE implements ComEnum {
	DNC_MODE_LOCAL,
	DNC_MODE_REMOTE;

	public int comEnumValue() {
        return ordinal();
    }
}
