/*
 * Stand-in for the SECS-II data item classes of the inframe library (not in the tree): the items
 * the DCP service reads, and the codec its channel needs to speak SECS-II over HSMS.
 */
package de.melletor.inframe.secs.secs2.data_structures;

import java.nio.ByteBuffer;

/**
 * A signed (I1, I2, I4, I8) or unsigned (U1, U2, U4, U8) integer item with one value.
 */
public class E5Integer extends DataItem {
	private final long _value;

	public E5Integer(int itemFormat, long value) {
		super(itemFormat);
		_value = value;
	}

	static E5Integer fromBody(int format, byte[] body) {
		long value = 0;
		for (byte b : body) {
			value = (value << 8) | (b & 0xFF);
		}
		if (format >= I8 && format <= I4 && body.length < 8 && body.length > 0 && body[0] < 0) {
			value -= 1L << (8 * body.length);
		}
		return new E5Integer(format, value);
	}

	public long getValue() {
		return _value;
	}

	private int size() {
		switch (getItemFormat()) {
			case I1:
			case U1:
				return 1;
			case I2:
			case U2:
				return 2;
			case I4:
			case U4:
				return 4;
			default:
				return 8;
		}
	}

	@Override
	public int dataLength() {
		return 1;
	}

	@Override
	protected byte[] body() {
		byte[] bytes = ByteBuffer.allocate(8).putLong(_value).array();
		byte[] body = new byte[size()];
		System.arraycopy(bytes, 8 - body.length, body, 0, body.length);
		return body;
	}

	@Override
	public String toValueString() {
		return Long.toString(_value);
	}
}
