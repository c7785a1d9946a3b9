/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.session.dcp;

/**
 * Reply to an event report (ACKC6 of S6F12).
 */
public enum DCPEventReply {
	ACCEPTED(0),
	DENIED(1);

	private final int _code;

	private DCPEventReply(int code) {
		_code = code;
	}

	public int getCode() {
		return _code;
	}
}
