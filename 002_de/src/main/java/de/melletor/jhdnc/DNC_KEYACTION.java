package de.melletor.jhdnc;

import com4j.ComEnum;

public enum DNC_KEYACTION implements ComEnum  {
	/**
	 * Combine DNC_KEYACTION_DOWN and DNC_KEYACTION_UP
	 */
	DNC_KEYACTION_DOWN_UP,
	/**
	 * Press and hold key
	 */
	DNC_KEYACTION_DOWN,
	/**
	 * Release key
	 */
	DNC_KEYACTION_UP;

    /**
     * The ordinal is the COM value: DOWN_UP 0, DOWN 1, UP 2.
     */
    public int comEnumValue() {
        return ordinal();
    }
}
