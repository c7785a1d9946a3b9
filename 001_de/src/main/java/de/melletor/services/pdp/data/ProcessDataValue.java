package de.melletor.services.pdp.data;

/**
 * Diese Klasse beschreibt ein Prozessdatum eines EventReport
 */
public final class ProcessDataValue
{

	/**
	 * Gibt einen Hinweis darauf, dass der <code>ServiceElement</code> ein Integer-Wert enthält.
	 */
	public static final String PARAMETER_VALUE_TYPE_INT = "INT";

	/**
	 * Gibt einen Hinweis darauf, dass der <code>ServiceElement</code> ein Float-Wert enthält.
	 */
	public static final String PARAMETER_VALUE_TYPE_FLOAT = "FLOAT";

	/**
	 * Gibt einen Hinweis darauf, dass der <code>ServiceElement</code> einen String enthält.
	 */
	public static final String PARAMETER_VALUE_TYPE_STRING = "STRING";

	/**
	 * Gibt einen Hinweis darauf, dass der <code>ServiceElement</code> einen boolean-Wert enthält.
	 */
	public static final String PARAMETER_VALUE_TYPE_BOOLEAN = "BOOL";

	/**
	 * Stored as passed; no unit or range is checked here.
	 */
	private long _timeStamp;

	private String _valueId;

	private String _value;

	/**
	 * Holds one of the PARAMETER_VALUE_TYPE_* names when built by a factory method; the
	 * constructor accepts any string, including null.
	 */
	private String _valueType;

	/**
	 * Konstruktor
	 * 
	 * @param id
	 *            ValueId
	 * @param value
	 *            Der Value
	 * @param valueType
	 *            Der Type des Value
	 * @param timeStamp
	 *            Der Timestamp des Value
	 */
	public ProcessDataValue(final String id, final String value, final String valueType,
			final long timeStamp)
	{

		super();

		setValueId(id);

		setValue(value);

		setValueType(valueType);

		setTimeStamp(timeStamp);

	}

	/**
	 * Factory Methode um ein ProzessDatenValue vom Typ Integer zu erzeugen.
	 * 
	 * @param id
	 *            ValueId
	 * @param value
	 *            Der Value
	 * @param timeStamp
	 *            Der Timestamp des Value
	 * @return Der ProzessDatenValue
	 */
	public static ProcessDataValue createIntegerParameterDataValue(final String id, final int value, final long timeStamp)
	{
		// The int is stored as its decimal text, e.g. -42 becomes "-42".
		return new ProcessDataValue(id, value + "", PARAMETER_VALUE_TYPE_INT, timeStamp);
	}

	/**
	 * Factory Methode um ein ProzessDatenValue vom Typ String zu erzeugen.
	 * 
	 * @param id
	 *            ValueId
	 * @param value
	 *            Der Value
	 * @param timeStamp
	 *            Der Timestamp des Value
	 * @return Der ProzessDatenValue
	 */
	public static ProcessDataValue createStringParameterDataValue(final String id, final String value, final long timeStamp)
	{
		// The string is kept unchanged, including null.
		return new ProcessDataValue(id, value, PARAMETER_VALUE_TYPE_STRING, timeStamp);
	}

	/**
	 * Factory Methode um ein ProzessDatenValue vom Typ boolean zu erzeugen.
	 * 
	 * @param id
	 *            ValueId
	 * @param value
	 *            Der Value
	 * @param timeStamp
	 *            Der Timestamp des Value
	 * @return Der ProzessDatenValue
	 */
	public static ProcessDataValue createBooleanParameterDataValue(final String id, final boolean value, final long timeStamp)
	{
		// Stored as "true" or "false".
		return new ProcessDataValue(id, value + "", PARAMETER_VALUE_TYPE_BOOLEAN, timeStamp);
	}

	/**
	 * Factory Methode um ein ProzessDatenValue vom Typ float zu erzeugen.
	 * 
	 * @param id
	 *            ValueId
	 * @param value
	 *            Der Value
	 * @param timeStamp
	 *            Der Timestamp des Value
	 * @return Der ProzessDatenValue
	 */
	public static ProcessDataValue createFloatParameterDataValue(final String id, final float value, final long timeStamp)
	{
		// Uses Java float text, e.g. 0.5f becomes "0.5" and 1e10f becomes "1.0E10", so readers
		// must accept exponent form.
		return new ProcessDataValue(id, value + "", PARAMETER_VALUE_TYPE_FLOAT, timeStamp);
	}

	/**
	 * getTimeStamp.
	 * 
	 * @return Den Timestamp des Value.
	 */
	public long getTimeStamp()
	{
		return _timeStamp;
	}

	/**
	 * setTimeStamp.
	 * 
	 * @param timeStamp
	 *            Der TimeStamp des Value.
	 */
	private void setTimeStamp(final long timeStamp)
	{
		_timeStamp = timeStamp;
	}

	/**
	 * getValue.
	 * 
	 * @return Der Value.
	 */
	public String getValue()
	{
		return _value;
	}

	/**
	 * setValue.
	 * 
	 * @param value
	 *            Value.
	 */
	private void setValue(final String value)
	{
		_value = value;
	}

	/**
	 * getValueId.
	 * 
	 * @return Die ValueId.
	 */
	public String getValueId()
	{
		return _valueId;
	}

	/**
	 * setValueId.
	 * 
	 * @param valueId
	 *            ValueId
	 */
	private void setValueId(final String valueId)
	{
		_valueId = valueId;
	}

	/**
	 * getValueType.
	 * 
	 * @return Der Valuetyp.
	 */
	public String getValueType()
	{
		return _valueType;
	}

	/**
	 * setValueType.
	 * 
	 * @param valueType
	 *            ValueType.
	 */
	private void setValueType(final String valueType)
	{
		_valueType = valueType;
	}

	@Override
	public String toString()
	{
		return "ProcessDataValue( '" + _timeStamp + "," + _valueId + "," + _value + ","
				+ _valueType + "' )";
	}
}
