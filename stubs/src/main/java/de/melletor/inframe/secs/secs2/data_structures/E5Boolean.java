/*
 * Stand-in for the SECS-II data item classes of the inframe library (not in the tree): the items
 * the DCP service reads, and the codec its channel needs to speak SECS-II over HSMS.
 */
package de.melletor.inframe.secs.secs2.data_structures;

public class E5Boolean extends DataItem {
	private final byte[] _value;

	public E5Boolean(boolean value) {
		this(new byte[] {(byte) (value ? 1 : 0)});
	}

	E5Boolean(byte[] value) {
		super(BOOLEAN);
		_value = value;
	}

	public boolean getValue() {
		return _value.length > 0 && _value[0] != 0;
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
		return Boolean.toString(getValue());
	}
}
