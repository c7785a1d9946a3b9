package de.melletor.services.plc;

/**
 * Immutable address of one byte offset inside a data block. A bit position is not part of it.
 * toString appears in PlcServiceImpl debug log lines.
 */
public class DataBlockVariableAddress implements VariableAddress {

	private final int _dataBlock;
	private final int _byteOffset;

	/**
	 * Creates a variable address of the form dataBlock.byteOffset, that uniquely identifies
	 * an area in a plc memory.
	 * 
	 * @param dataBlock
	 * @param byteOffset
	 */
	public DataBlockVariableAddress(int dataBlock, int byteOffset) {
		_dataBlock = dataBlock;
		_byteOffset = byteOffset;
	}

	public int getDataBlock() {
		return _dataBlock;
	}

	public int getOffset() {
		return _byteOffset;
	}
	
	@Override
	public String toString() {
		return "DataBlock " + _dataBlock + " offset " + _byteOffset;
	}

}
