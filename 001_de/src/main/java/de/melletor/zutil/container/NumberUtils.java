package de.melletor.zutil.container;

/**
 * Utility class with Number methods.
 * <br>
 * <br>
 *
 */
public class NumberUtils
{
	/**
	 * Returns a byte array by <code>Number.byteValue</code> for each number in
	 * given array.
	 *
	 * @param value
	 *            the Number array.
	 * @return byte array with type conversion.
	 */
	public static byte[] convert2ByteArray(final Number[] value)
	{
		// A null array throws NullPointerException here. An empty array gives an empty result, and
		// each method in this class behaves the same way.
		byte[] bid = new byte[value.length];
		for(int i = 0; i < value.length; i++)
		{
			// Narrowing keeps the low 8 bits, e.g. Integer 300 becomes 44.
			bid[i] = value[i].byteValue();
		}
		return bid;
	}


	/**
	 * Returns a double array by <code>Number.doubleValue</code> for each number
	 * in given array.
	 *
	 * @param value
	 *            the Number array.
	 * @return double array with type conversion.
	 */
	public static double[] convert2DoubleArray(final Number[] value)
	{
		double[] bid = new double[value.length];
		for(int i = 0; i < value.length; i++)
		{
			// Long values above 2^53 may lose precision.
			bid[i] = value[i].doubleValue();
		}
		return bid;
	}


	/**
	 * Returns a float array by <code>Number.floatValue</code> for each number in
	 * given array.
	 *
	 * @param value
	 *            the Number array.
	 * @return float array with type conversion.
	 */
	public static float[] convert2FloatArray(final Number[] value)
	{
		float[] bid = new float[value.length];
		for(int i = 0; i < value.length; i++)
		{
			// Doubles round to the nearest float, and values beyond the float range become
			// infinity.
			bid[i] = value[i].floatValue();
		}
		return bid;
	}


	/**
	 * Returns an integer array by <code>Number.intValue</code> for each number
	 * in given array.
	 *
	 * @param value
	 *            the Number array.
	 * @return integer array with type conversion.
	 */
	public static int[] convert2IntegerArray(final Number[] value)
	{
		int[] bid = new int[value.length];
		for(int i = 0; i < value.length; i++)
		{
			// Fractions are truncated, e.g. 3.9 becomes 3. Longs keep the low 32 bits, e.g.
			// 4294967301 becomes 5.
			bid[i] = value[i].intValue();
		}
		return bid;
	}


	/**
	 * Returns a short array by <code>Number.shortValue</code> for each number in
	 * given array.
	 *
	 * @param value
	 *            the Number array.
	 * @return short array with type conversion.
	 */
	public static short[] convert2ShortArray(final Number[] value)
	{
		short[] bid = new short[value.length];
		for(int i = 0; i < value.length; i++)
		{
			// Narrowing keeps the low 16 bits, e.g. Integer 70000 becomes 4464.
			bid[i] = value[i].shortValue();
		}
		return bid;
	}


	/**
	 * Returns a long array by <code>Number.longValue</code> for each number in
	 * given array.
	 *
	 * @param value
	 *            the Number array.
	 * @return long array with type conversion.
	 */
	public static long[] convert2LongArray(final Number[] value)
	{
		long[] bid = new long[value.length];
		for(int i = 0; i < value.length; i++)
		{
			// Fractions are truncated. A Double past the long range saturates, e.g. 1e20 becomes
			// Long.MAX_VALUE.
			bid[i] = value[i].longValue();
		}
		return bid;
	}
}
