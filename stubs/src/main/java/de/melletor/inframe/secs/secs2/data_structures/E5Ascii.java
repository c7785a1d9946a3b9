/*
 * Stand-in for the SECS-II data item classes of the inframe library (not in the tree): the items
 * the DCP service reads, and the codec its channel needs to speak SECS-II over HSMS.
 */
package de.melletor.inframe.secs.secs2.data_structures;

import java.nio.charset.StandardCharsets;

public class E5Ascii extends DataItem {
	private final String _value;

	public E5Ascii(String value) {
		super(ASCII);
		_value = value;
	}

	public String getRawString() {
		return _value;
	}

	@Override
	public int dataLength() {
		return _value.length();
	}

	@Override
	protected byte[] body() {
		return _value.getBytes(StandardCharsets.ISO_8859_1);
	}

	@Override
	public String toValueString() {
		return _value;
	}
}
