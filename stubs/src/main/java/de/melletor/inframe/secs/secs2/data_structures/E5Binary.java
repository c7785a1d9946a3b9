/*
 * Stand-in for the SECS-II data item classes of the inframe library (not in the tree): the items
 * the DCP service reads, and the codec its channel needs to speak SECS-II over HSMS.
 */
package de.melletor.inframe.secs.secs2.data_structures;

import java.util.Arrays;

public class E5Binary extends DataItem {
	private final byte[] _value;

	public E5Binary(byte... value) {
		super(BINARY);
		_value = value.clone();
	}

	public byte[] getValue() {
		return _value.clone();
	}

	/**
	 * The first byte read as 0..255.
	 */
	public int getFirstByteAsUnsignedInt() {
		return _value[0] & 0xFF;
	}

	@Override
	public int dataLength() {
		return _value.length;
	}

	@Override
	protected byte[] body() {
		return _value.clone();
	}

	@Override
	public String toValueString() {
		return Arrays.toString(_value);
	}
}
