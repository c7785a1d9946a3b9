package de.melletor.services.opc;

import java.util.Date;

/**
 * The value of an OPC item as read, with the timestamp the OPC server gave it.
 */
public class OpcReadItem {

	private final String	_stringValue;
	private final Date		_opcTimestamp;

	public OpcReadItem(String stringValue, Date opcTimestamp) {
		_stringValue = stringValue;
		_opcTimestamp = opcTimestamp;
	}

	public String getStringValue() {
		return _stringValue;
	}

	public Date getOpcTimestamp() {
		return _opcTimestamp;
	}
}
