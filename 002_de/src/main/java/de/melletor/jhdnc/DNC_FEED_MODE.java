/*
 * Feed modes for com4j, sent by ordinal: NORMAL is 0 and RAPID is 1.
 */
package de.melletor.jhdnc;

import com4j.ComEnum;

public enum DNC_FEED_MODE implements ComEnum {
	FEED_MODE_NORMAL,
	FEED_MODE_RAPID;

    public int comEnumValue() {
        return ordinal();
    }
}
