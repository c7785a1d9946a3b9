/*
 * Address in an S7 memory area, given by a memory type and a byte offset, with the data block
 * number always 0.
 */
package de.melletor.services.plc;

public class S7VariableAddress extends DataBlockVariableAddress {

	private final S7MemoryType _memoryType;

	public S7VariableAddress(S7MemoryType memoryType, int byteOffset) {
		super(0, byteOffset);
		_memoryType = memoryType;
	}

	public S7MemoryType getMemoryType() {
		return _memoryType;
	}

	@Override
	public String toString() {
		return _memoryType.name() + " offset " + getOffset();
	}
}
