/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.common.exception;

public class InvalidConfigurationException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidConfigurationException(String message) {
		super(message);
	}

	public InvalidConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
