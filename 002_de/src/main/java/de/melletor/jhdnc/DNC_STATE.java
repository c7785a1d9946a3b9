/*
 * Connection and machine states for com4j, encoded by ordinal from NOT_INITIALIZED at 0 to
 * NO_PERMISSION at 11.
 */
package de.melletor.jhdnc;

import com4j.ComEnum;

public enum DNC_STATE implements ComEnum {
    DNC_STATE_NOT_INITIALIZED,
    DNC_STATE_HOST_IS_NOT_AVAILABLE,
    DNC_STATE_HOST_IS_AVAILABLE,
    DNC_STATE_WAITING_PERMISSION,
    DNC_STATE_DNC_IS_AVAILABLE,
    DNC_STATE_MACHINE_IS_BOOTED,
    DNC_STATE_MACHINE_IS_INITIALIZING,
    DNC_STATE_MACHINE_IS_AVAILABLE,
    DNC_STATE_MACHINE_IS_SHUTTING_DOWN,
    DNC_STATE_DNC_IS_STOPPED,
    DNC_STATE_HOST_IS_STOPPED,
    DNC_STATE_NO_PERMISSION;

	/**
	 * Declaration order sets the numbers, so MACHINE_IS_AVAILABLE maps to 7; adding a constant
	 * anywhere but the end shifts every later value.
	 */
	public int comEnumValue() {
        return ordinal();
    }
}
