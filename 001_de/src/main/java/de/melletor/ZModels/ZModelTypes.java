/*
 * Byte codes naming each model kind, numbered 0 to 27 with no gaps or repeats. They are the kind
 * of value a byte getter such as getModelType returns. As interface fields they are implicitly
 * static and final.
 */
package de.melletor.ZModels;

public interface ZModelTypes {

	/**
	 * Because this code is 0, a byte field never assigned reads as zNull.
	 */
	public byte zNull = 0;
	public byte zBoolean = 1;
	public byte zByte = 2;
	public byte zChar  = 3;
	public byte zShort = 4;
	public byte zInteger = 5;
	public byte zFloat = 6;
	public byte zLong = 7;
	public byte zDouble = 8;
	public byte zByteArray = 9;
	public byte zString = 10;
	public byte zList = 11;
	public byte zKeyedList = 12;
	public byte zTree = 13;
	public byte zTable = 14;
	public byte zBooleanArray = 15;
	public byte zCharArray = 16;
	public byte zShortArray = 17;
	public byte zIntegerArray = 18;
	public byte zFloatArray = 19;
	public byte zLongArray = 20;
	public byte zDoubleArray = 21;
	public byte zStringArray = 22;
	public byte zHomogeneousTable = 23;
	public byte zDate = 24;
	public byte zPath = 25;
	public byte zML = 26;
	public byte zHomogeneousList = 27;

}
