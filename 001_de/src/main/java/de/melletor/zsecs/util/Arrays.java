/*
 * Static-only helpers. Each one allocates a result of the input's length and copies element by
 * element in index order. An empty input gives an empty result, and a null input fails at
 * values.length.
 */
package de.melletor.zsecs.util;

/**
 * Converts arrays of one primitive type into arrays of another. Each value is cast, so narrowing
 * keeps only the low bits and fractions are cut off.
 */
public class Arrays {

    /**
     * The class has only static methods and can't be instantiated from outside.
     */
    private Arrays() {
    }

    public static float[] convertToFloatArray(double[] values) {
        float[] result = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            // Rounds to the nearest float. Values beyond float range become infinity, e.g. 1e300
            // gives Infinity.
            result[i] = (float) values[i];
        }
        return result;
    }

    public static float[] convertToFloatArray(long[] values) {
        float[] result = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            // Implicit widening can still lose precision: 16777217L becomes 16777216.0f.
            result[i] = values[i];
        }
        return result;
    }

    public static long[] convertToLongArray(double[] values) {
        long[] result = new long[values.length];
        for (int i = 0; i < values.length; i++) {
            // NaN becomes 0, and out-of-range values clamp, e.g. 1e30 gives Long.MAX_VALUE.
            result[i] = (long) values[i];
        }
        return result;
    }

    public static double[] convertToDoubleArray(long[] values) {
        double[] result = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            // Longs beyond 2^53 may round: 9007199254740993L becomes 9007199254740992.0.
            result[i] = values[i];
        }
        return result;
    }

    public static byte[] convertToByteArray(long[] values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // Keeps the low 8 bits: 300L gives 44 and 255L gives -1.
            result[i] = (byte) values[i];
        }
        return result;
    }

    public static short[] convertToShortArray(long[] values) {
        short[] result = new short[values.length];
        for (int i = 0; i < values.length; i++) {
            // Keeps the low 16 bits: 65535L gives -1.
            result[i] = (short) values[i];
        }
        return result;
    }

    public static int[] convertToIntArray(long[] values) {
        int[] result = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            // Keeps the low 32 bits: 4294967297L gives 1.
            result[i] = (int) values[i];
        }
        return result;
    }
}
