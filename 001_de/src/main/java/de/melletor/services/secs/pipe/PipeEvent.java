package de.melletor.services.secs.pipe;

import java.util.EventObject;

/**
 *
 * encapsulates a pipe string including code
 *
 */
public class PipeEvent extends EventObject {

	private static final long serialVersionUID = 1L;
	private int _code;
	private String _msg;

	/**
	 * PipeMessageSender uses code -1 with an empty message as its "no reply yet or timed out"
	 * placeholder.
	 */
	public PipeEvent(Object source, int code, String msg) {
		super(source);
		_code = code;
		_msg = msg;
	}

	/**
	 * get the message code (of 4-digit heading)
	 **/
	public int getCode() {
		return _code;
	}

	/**
	 * get the message string (excluding 4-digit heading)
	 **/
	public String getMsg() {
		return _msg;
	}

	@Override
	public String toString() {
		return super.toString() + ':' + Integer.toString(_code) + ':' + _msg;
	}
}
