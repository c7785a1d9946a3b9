/*
 * Names each S7 memory area and ties it to the integer code returned by getMemoryType.
 */
package de.melletor.services.plc;

public enum S7MemoryType {
	Merker(131),
	Counter(28),
	Timer(29),
	Input(129),
	Output(130);
	
	private int _memoryType;
	
	S7MemoryType(int memoryType) {
		_memoryType = memoryType;
	}
	
	public int getMemoryType() {
		return _memoryType;
	}
}
