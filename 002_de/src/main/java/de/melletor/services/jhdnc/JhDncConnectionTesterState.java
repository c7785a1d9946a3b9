/*
 * States sent to tester listeners. INFO_ and ERROR_ values are test outcomes, and STATE_ values
 * mirror DNC_STATE. The static methods convert between these values and DNC_STATE or DNC_HRESULT.
 * The conversions are not exact inverses.
 */
package de.melletor.services.jhdnc;

import de.melletor.jhdnc.DNC_HRESULT;
import de.melletor.jhdnc.DNC_STATE;

public enum JhDncConnectionTesterState {
	INFO_CONNECT_REQUEST,
	INFO_SUCCESSFUL,
	ERROR_DNC_E_DNC_PROHIBITED,
	ERROR_DNC_E_FAIL,
	ERROR_DNC_E_OPTION_NOT_AVAILABLE,
	ERROR_TIMEOUT,
	ERROR_GENERAL,

	STATE_NOT_INITIALIZED,
	STATE_HOST_IS_NOT_AVAILABLE,
	STATE_HOST_IS_AVAILABLE,
	STATE_WAITING_PERMISSION,
	STATE_DNC_IS_AVAILABLE,
	STATE_MACHINE_IS_BOOTED,
	STATE_MACHINE_IS_INITIALIZING,
	STATE_MACHINE_IS_AVAILABLE,
	STATE_MACHINE_IS_SHUTTING_DOWN,
	STATE_DNC_IS_STOPPED,
	STATE_HOST_IS_STOPPED,
	STATE_NO_PERMISSION;
	
	/**
	 * Only INFO_SUCCESSFUL counts as success.
	 */
	public boolean isSuccessful() {
		switch (this) {
		case INFO_SUCCESSFUL:
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * Only the five ERROR_ values count; STATE_NO_PERMISSION is not an error here, although the
	 * tester follows it with ERROR_DNC_E_DNC_PROHIBITED.
	 */
	public boolean isError() {
		switch (this) {
		case ERROR_DNC_E_DNC_PROHIBITED:
		case ERROR_DNC_E_FAIL:
		case ERROR_DNC_E_OPTION_NOT_AVAILABLE:
		case ERROR_TIMEOUT:
		case ERROR_GENERAL:
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * DNC_STATE values not listed, including DNC_STATE_NOT_INITIALIZED, map to
	 * STATE_NOT_INITIALIZED; a null argument throws NullPointerException at the switch.
	 */
	public static JhDncConnectionTesterState getForDncState(DNC_STATE state) {
		
		switch (state) {
		case DNC_STATE_HOST_IS_NOT_AVAILABLE:
			return STATE_HOST_IS_NOT_AVAILABLE;
		case DNC_STATE_HOST_IS_AVAILABLE:
			return STATE_HOST_IS_AVAILABLE;
		case DNC_STATE_WAITING_PERMISSION:
			return STATE_WAITING_PERMISSION;
		case DNC_STATE_DNC_IS_AVAILABLE:
			return STATE_DNC_IS_AVAILABLE;
		case DNC_STATE_MACHINE_IS_BOOTED:
			return STATE_MACHINE_IS_BOOTED;
		case DNC_STATE_MACHINE_IS_INITIALIZING:
			return STATE_MACHINE_IS_INITIALIZING;
		case DNC_STATE_MACHINE_IS_AVAILABLE:
			return STATE_MACHINE_IS_AVAILABLE;
		case DNC_STATE_MACHINE_IS_SHUTTING_DOWN:
			return STATE_MACHINE_IS_SHUTTING_DOWN;
		case DNC_STATE_DNC_IS_STOPPED:
			return STATE_DNC_IS_STOPPED;
		case DNC_STATE_HOST_IS_STOPPED:
			return STATE_HOST_IS_STOPPED;
		case DNC_STATE_NO_PERMISSION:
			return STATE_NO_PERMISSION;
		default:
			return STATE_NOT_INITIALIZED;
		}
	}
	
	/**
	 * Not a full inverse: STATE_NOT_INITIALIZED maps to DNC_STATE_HOST_IS_NOT_AVAILABLE, and every
	 * INFO_ or ERROR_ value gives null.
	 */
	public static DNC_STATE getForState(JhDncConnectionTesterState state) {
		
		switch (state) {
		case STATE_NOT_INITIALIZED:
			return DNC_STATE.DNC_STATE_HOST_IS_NOT_AVAILABLE;
		case STATE_HOST_IS_NOT_AVAILABLE:
			return DNC_STATE.DNC_STATE_HOST_IS_NOT_AVAILABLE;
		case STATE_HOST_IS_AVAILABLE:
			return DNC_STATE.DNC_STATE_HOST_IS_AVAILABLE;
		case STATE_WAITING_PERMISSION:
			return DNC_STATE.DNC_STATE_WAITING_PERMISSION;
		case STATE_DNC_IS_AVAILABLE:
			return DNC_STATE.DNC_STATE_DNC_IS_AVAILABLE;
		case STATE_MACHINE_IS_BOOTED:
			return DNC_STATE.DNC_STATE_MACHINE_IS_BOOTED;
		case STATE_MACHINE_IS_INITIALIZING:
			return DNC_STATE.DNC_STATE_MACHINE_IS_INITIALIZING;
		case STATE_MACHINE_IS_AVAILABLE:
			return DNC_STATE.DNC_STATE_MACHINE_IS_AVAILABLE;
		case STATE_MACHINE_IS_SHUTTING_DOWN:
			return DNC_STATE.DNC_STATE_MACHINE_IS_SHUTTING_DOWN;
		case STATE_DNC_IS_STOPPED:
			return DNC_STATE.DNC_STATE_DNC_IS_STOPPED;
		case STATE_HOST_IS_STOPPED:
			return DNC_STATE.DNC_STATE_HOST_IS_STOPPED;
		case STATE_NO_PERMISSION:
			return DNC_STATE.DNC_STATE_NO_PERMISSION;
		default:
			return null;
		}
	}
	
	/**
	 * Any HRESULT other than the three listed becomes ERROR_GENERAL.
	 */
	public static JhDncConnectionTesterState getForDncHresult(DNC_HRESULT hresult) {
		switch (hresult) {
		case DNC_E_DNC_PROHIBITED:
			return ERROR_DNC_E_DNC_PROHIBITED;
		case DNC_E_FAIL:
			return ERROR_DNC_E_FAIL;
		case DNC_E_OPTION_NOT_AVAILABLE:
			return ERROR_DNC_E_OPTION_NOT_AVAILABLE;
		default:
			return ERROR_GENERAL;
		}
	}
	
	/**
	 * ERROR_TIMEOUT, ERROR_GENERAL and all INFO_ and STATE_ values give null.
	 */
	public static DNC_HRESULT getDncHresultForState(JhDncConnectionTesterState state) {
		switch (state) {
		case ERROR_DNC_E_DNC_PROHIBITED:
			return DNC_HRESULT.DNC_E_DNC_PROHIBITED;
		case ERROR_DNC_E_FAIL:
			return DNC_HRESULT.DNC_E_FAIL;
		case ERROR_DNC_E_OPTION_NOT_AVAILABLE:
			return DNC_HRESULT.DNC_E_OPTION_NOT_AVAILABLE;
		default:
			return null;
		}
	}
}
