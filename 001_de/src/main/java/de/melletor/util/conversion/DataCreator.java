/*
 * Receives a stream of typed values and nested list or map boundaries from a DataConverter and
 * turns them into output. Every create call except createNull names its value with an identifier.
 * Callers open a list or map, emit its entries, close it with the matching end call, and finish
 * with flush.
 */
package de.melletor.util.conversion;

public interface DataCreator {
	/**
	 * When true, DataConverter.convertAll asks the converter for the root element count. It uses
	 * the counted start call only if that count is zero or more.
	 */
	boolean wantsCountAtListStart();

	void createNull() throws DataCreationException;

	void createIdent(String identifier) throws DataCreationException;

	void createBoolean(String identifier, boolean value) throws DataCreationException;

	void createByte(String identifier, byte value) throws DataCreationException;

	void createChar(String identifier, char value) throws DataCreationException;

	void createShort(String identifier, short value) throws DataCreationException;

	void createInteger(String identifier, int value) throws DataCreationException;

	void createLong(String identifier, long value) throws DataCreationException;

	void createFloat(String identifier, float value) throws DataCreationException;

	void createDouble(String identifier, double value) throws DataCreationException;

	void createString(String identifier, String value) throws DataCreationException;

	/**
	 * Dates are passed as a long, and DataCreatorSupportingNullWrapper sends 0 for a null date.
	 */
	void createDate(String identifier, long value) throws DataCreationException;

	void createPath(String identifier, String value) throws DataCreationException;

	void createBooleanArray(String identifier, boolean[] value) throws DataCreationException;

	void createByteArray(String identifier, byte[] value) throws DataCreationException;

	void createCharArray(String identifier, char[] value) throws DataCreationException;

	void createShortArray(String identifier, short[] value) throws DataCreationException;

	void createIntegerArray(String identifier, int[] value) throws DataCreationException;

	void createLongArray(String identifier, long[] value) throws DataCreationException;

	void createFloatArray(String identifier, float[] value) throws DataCreationException;

	void createDoubleArray(String identifier, double[] value) throws DataCreationException;

	void createStringArray(String identifier, String[] value) throws DataCreationException;

	void startList(String identifier) throws DataCreationException;

	/**
	 * @param elementCount as number of elements
	 */
	void startList(String identifier, int elementCount) throws DataCreationException;

	void endList() throws DataCreationException;

	/**
	 * convertAll passes the number of items it converted, counted as they were written rather than
	 * announced up front.
	 */
	void endList(int elementCount) throws DataCreationException;

	void startMap(String identifier) throws DataCreationException;

	/**
	 * @param elementCount as number of elements
	 */
	void startMap(String identifier, int elementCount) throws DataCreationException;

	void endMap() throws DataCreationException;

	void endMap(int elementCount) throws DataCreationException;

	/**
	 * ConversionHelper calls this after conversion and before closing the streams.
	 */
	void flush() throws DataCreationException;
}
