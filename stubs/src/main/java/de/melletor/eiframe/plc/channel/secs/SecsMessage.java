/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.channel.secs;

import de.melletor.inframe.secs.secs2.data_structures.DataItem;

/**
 * A SECS-II data message: stream, function, wait bit, system bytes and the optional body.
 */
public class SecsMessage {
	private final int _stream;
	private final int _function;
	private final boolean _wbit;
	private int _systemBytes;
	private final DataItem _body;

	public SecsMessage(int stream, int function, boolean wbit, DataItem body) {
		_stream = stream;
		_function = function;
		_wbit = wbit;
		_body = body;
	}

	public int getStream() {
		return _stream;
	}

	public int getFunction() {
		return _function;
	}

	public boolean isWbit() {
		return _wbit;
	}

	public int getSystemBytes() {
		return _systemBytes;
	}

	public void setSystemBytes(int systemBytes) {
		_systemBytes = systemBytes;
	}

	public DataItem getBody() {
		return _body;
	}

	@Override
	public String toString() {
		return "S" + _stream + "F" + _function + (_wbit ? " W" : "") + " [" + _systemBytes + "] " + _body;
	}
}
