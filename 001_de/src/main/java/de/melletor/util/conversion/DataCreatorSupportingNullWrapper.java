/*
 * Lets a plain DataCreator stand in where typed nulls are expected. Every ordinary call is
 * forwarded unchanged to the wrapped creator, and every typed-null call is replaced by a
 * placeholder value of that type. The placeholders are false for booleans, zero for integral
 * types, chars and dates, and NaN for floats and doubles. As a result, the output cannot tell a
 * null apart from a real value equal to its placeholder.
 */
package de.melletor.util.conversion;

public class DataCreatorSupportingNullWrapper
implements DataCreatorSupportingNull {
	/**
	 * The single delegate for every call. The constructor does not check it, so a null creator
	 * fails with NullPointerException only on the first forwarded call.
	 */
	private final DataCreator _dataCreator;
	
	public DataCreatorSupportingNullWrapper(DataCreator dataCreator) {
		_dataCreator = dataCreator;
	}
	
	@Override
	public boolean wantsCountAtListStart() {
		// Forwarded so that convertAll sees the wrapped creator's own preference about counts.
		return _dataCreator.wantsCountAtListStart();
	}

	@Override
	public void createNull()
	throws DataCreationException {
		// Untyped nulls are supported by DataCreator itself, so they pass straight through.
		_dataCreator.createNull();
	}

	@Override
	public void createIdent(String identifier)
	throws DataCreationException {
		_dataCreator.createIdent(identifier);
	}

	@Override
	public void createBoolean(String identifier, boolean value)
	throws DataCreationException {
		_dataCreator.createBoolean(identifier, value);
	}

	@Override
	public void createBooleanNull(String identifier)
	throws DataCreationException {
		// A null boolean becomes false, which looks the same in the output as a real false.
		_dataCreator.createBoolean(identifier, false);
	}

	@Override
	public void createByte(String identifier, byte value)
	throws DataCreationException {
		_dataCreator.createByte(identifier, value);
	}

	@Override
	public void createByteNull(String identifier)
	throws DataCreationException {
		// Null byte, short, int and long values all become 0 of their own width.
		_dataCreator.createByte(identifier, (byte)0);
	}

	@Override
	public void createChar(String identifier, char value)
	throws DataCreationException {
		_dataCreator.createChar(identifier, value);
	}

	@Override
	public void createCharNull(String identifier)
	throws DataCreationException {
		// A null char is sent as the character with code 0.
		_dataCreator.createChar(identifier, '\0');
	}

	@Override
	public void createShort(String identifier, short value)
	throws DataCreationException {
		_dataCreator.createShort(identifier, value);
	}

	@Override
	public void createShortNull(String identifier)
	throws DataCreationException {
		_dataCreator.createShort(identifier, (short)0);
	}

	@Override
	public void createInteger(String identifier, int value)
	throws DataCreationException {
		_dataCreator.createInteger(identifier, value);
	}

	@Override
	public void createIntegerNull(String identifier)
	throws DataCreationException {
		_dataCreator.createInteger(identifier, 0);
	}

	@Override
	public void createLong(String identifier, long value)
	throws DataCreationException {
		_dataCreator.createLong(identifier, value);
	}

	@Override
	public void createLongNull(String identifier)
	throws DataCreationException {
		_dataCreator.createLong(identifier, 0l);
	}

	@Override
	public void createFloat(String identifier, float value)
	throws DataCreationException {
		_dataCreator.createFloat(identifier, value);
	}

	@Override
	public void createFloatNull(String identifier)
	throws DataCreationException {
		// A null float becomes Float.NaN. A real NaN input produces the same call, so the two
		// cannot be told apart afterwards.
		_dataCreator.createFloat(identifier, Float.NaN);
	}

	@Override
	public void createDouble(String identifier, double value)
	throws DataCreationException {
		_dataCreator.createDouble(identifier, value);
	}

	@Override
	public void createDoubleNull(String identifier)
	throws DataCreationException {
		// Same rule as for floats: Double.NaN stands for a null double.
		_dataCreator.createDouble(identifier, Double.NaN);
	}

	@Override
	public void createString(String identifier, String value)
	throws DataCreationException {
		// Strings have no typed-null call, so a null value, if given, is passed on as is and left
		// to the wrapped creator.
		_dataCreator.createString(identifier, value);
	}

	@Override
	public void createDate(String identifier, long value)
	throws DataCreationException {
		_dataCreator.createDate(identifier, value);
	}
	
	@Override
	public void createDateNull(String identifier)
	throws DataCreationException {
		// A null date is sent as the long value 0, the same as a real date whose value is 0.
		_dataCreator.createDate(identifier, 0l);
	}

	@Override
	public void createPath(String identifier, String value)
	throws DataCreationException {
		_dataCreator.createPath(identifier, value);
	}

	@Override
	public void createBooleanArray(String identifier, boolean[] value)
	throws DataCreationException {
		_dataCreator.createBooleanArray(identifier, value);
	}

	@Override
	public void createByteArray(String identifier, byte[] value)
	throws DataCreationException {
		_dataCreator.createByteArray(identifier, value);
	}

	@Override
	public void createCharArray(String identifier, char[] value)
	throws DataCreationException {
		_dataCreator.createCharArray(identifier, value);
	}

	@Override
	public void createShortArray(String identifier, short[] value)
	throws DataCreationException {
		_dataCreator.createShortArray(identifier, value);
	}

	@Override
	public void createIntegerArray(String identifier, int[] value)
	throws DataCreationException {
		_dataCreator.createIntegerArray(identifier, value);
	}

	@Override
	public void createLongArray(String identifier, long[] value)
	throws DataCreationException {
		_dataCreator.createLongArray(identifier, value);
	}

	@Override
	public void createFloatArray(String identifier, float[] value)
	throws DataCreationException {
		_dataCreator.createFloatArray(identifier, value);
	}

	@Override
	public void createDoubleArray(String identifier, double[] value)
	throws DataCreationException {
		_dataCreator.createDoubleArray(identifier, value);
	}

	@Override
	public void createStringArray(String identifier, String[] value)
	throws DataCreationException {
		_dataCreator.createStringArray(identifier, value);
	}

	@Override
	public void startList(String identifier)
	throws DataCreationException {
		_dataCreator.startList(identifier);
	}

	@Override
	public void startList(String identifier, int elementCount)
	throws DataCreationException {
		// Counted and uncounted start calls each go to the matching overload, so a creator that
		// expects counts still receives them through the wrapper.
		_dataCreator.startList(identifier, elementCount);
	}

	@Override
	public void endList()
	throws DataCreationException {
		_dataCreator.endList();
	}

	@Override
	public void endList(int elementCount)
	throws DataCreationException {
		_dataCreator.endList(elementCount);
	}

	@Override
	public void startMap(String identifier)
	throws DataCreationException {
		_dataCreator.startMap(identifier);
	}

	@Override
	public void startMap(String identifier, int elementCount)
	throws DataCreationException {
		_dataCreator.startMap(identifier, elementCount);
	}

	@Override
	public void endMap()
	throws DataCreationException {
		_dataCreator.endMap();
	}

	@Override
	public void endMap(int elementCount)
	throws DataCreationException {
		_dataCreator.endMap(elementCount);
	}

	@Override
	public void flush()
	throws DataCreationException {
		// Flushing only forwards the call; the wrapper holds no buffer of its own.
		_dataCreator.flush();
	}
}
