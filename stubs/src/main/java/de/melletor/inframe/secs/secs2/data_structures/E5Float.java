/*
 * Stand-in for the SECS-II data item classes of the inframe library (not in the tree): the items
 * the DCP service reads, and the codec its channel needs to speak SECS-II over HSMS.
 */
package de.melletor.inframe.secs.secs2.data_structures;

import java.nio.ByteBuffer;

/**
 * A float item, F4 or F8, with one value.
 */
public class E5Float extends DataItem {
	private final double _value;

	public E5Float(int itemFormat, double value) {
		super(itemFormat);
		_value = value;
	}

	static E5Float fromBody(int format, byte[] body) {
		ByteBuffer buffer = ByteBuffer.wrap(body);
		return new E5Float(format, format == F4 ? buffer.getFloat() : buffer.getDouble());
	}

	public double getValue() {
		return _value;
	}

	@Override
	public int dataLength() {
		return 1;
	}

	@Override
	protected byte[] body() {
		return getItemFormat() == F4 ? ByteBuffer.allocate(4).putFloat((float) _value).array()
				: ByteBuffer.allocate(8).putDouble(_value).array();
	}

	@Override
	public String toValueString() {
		return getItemFormat() == F4 ? Float.toString((float) _value) : Double.toString(_value);
	}
}
