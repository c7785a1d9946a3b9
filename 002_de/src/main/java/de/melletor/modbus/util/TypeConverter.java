/*
 * Static helpers convert between primitive values, bit-per-element boolean arrays, arrays of
 * 16-bit words and big-endian byte arrays. Word arrays put the least significant word first, so
 * index 0 holds the low 16 bits. Byte arrays follow ByteBuffer's default big-endian order.
 * toFourByteArray and toEightByteArray bridge the two by reversing word order before ByteBuffer
 * reads the bytes. Nothing is shared between calls except the constants; getBit and setBit number
 * bits from the most significant end of each byte.
 */
package de.melletor.modbus.util;

import java.nio.ByteBuffer;

public final class TypeConverter {
    
    
    /**
     * Byte widths used to size results and to derive words per value; for example
     * BYTES_PER_LONG/BYTES_PER_SHORT gives 4 words per long.
     */
    public static final int BYTES_PER_SHORT = 2;
    public static final int BYTES_PER_INT = 4;
    public static final int BYTES_PER_LONG = 8;
    public static final int BYTES_PER_FLOAT = 4;
    public static final int BYTES_PER_DOUBLE = 8;
    /**
     * Shift distances in bits (8, 16, 32, 48); SHIFT_4BYTE and SHIFT_6BYTE pick out the third and
     * fourth 16-bit word of a 64-bit value.
     */
    public static final int SHIFT_1BYTE = 1 * Byte.SIZE;
    public static final int SHIFT_2BYTE = 2 * Byte.SIZE;
    public static final int SHIFT_4BYTE = 4 * Byte.SIZE;
    public static final int SHIFT_6BYTE = 6 * Byte.SIZE;

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private TypeConverter() {
    }

    
    /**
     * Element i holds bit i, so index 0 is the least significant bit; 0x05 gives
     * {true,false,true,false,false,false,false,false}. The byte is sign-extended to int, but
     * shifts below 8 still reach only its own bits.
     */
    public static synchronized boolean[] toBooleanArray(byte bValue) {
        boolean[] booleanArray = new boolean[Byte.SIZE];
        for (int i = 0; i < Byte.SIZE; i++) {
            booleanArray[i] = ((bValue >> i) & 0x1) == 0x1;
        }
        return booleanArray;
    }
    
    public static synchronized boolean[] toBooleanArray(short sValue) {
        boolean[] booleanArray = new boolean[Short.SIZE];
        for (int i = 0; i < Short.SIZE; i++) {
            booleanArray[i] = ((sValue >> i) & 0x1) == 0x1;
        }
        return booleanArray;
    }
    
    public static synchronized boolean[] toBooleanArray(int iValue) {
        boolean[] booleanArray = new boolean[Integer.SIZE];
        for (int i = 0; i < Integer.SIZE; i++) {
            booleanArray[i] = ((iValue >> i) & 0x1) == 0x1;
        }
        return booleanArray;
    }

    /**
     * The shift operand is a long here, so positions up to 63 are read correctly.
     */
    public static synchronized boolean[] toBooleanArray(long lValue) {
        boolean[] booleanArray = new boolean[Long.SIZE];
        for (int i = 0; i < Long.SIZE; i++) {
            booleanArray[i] = ((lValue >> i) & 0x1) == 0x1;
        }
        return booleanArray;
    }

    /**
     * Inverse of toBooleanArray(byte): element i adds 1<<i, and elements past the eighth are
     * ignored. The compound += narrows to byte, so element 7 makes the result negative; all true
     * accumulates to 255, which becomes -1.
     */
    public static synchronized byte booleanArrayToByte(boolean[] booleanArray) {
        if (booleanArray.length < Byte.SIZE) {
            throw new IllegalArgumentException("booleanArrayToByte(boolean[]) argument array must have at least 8 elements");
        }
        byte bValue = 0x00;
        int tempValue;
        for (int i = 0; i < Byte.SIZE; i++) {
            tempValue = (booleanArray[i]) ? 1 : 0;
            bValue += tempValue << i; 
        }
        return bValue;
    }
    
    /**
     * Same scheme over 16 elements; a true element 15 yields a negative short.
     */
    public static synchronized short booleanArrayToShort(boolean[] booleanArray) {
        if (booleanArray.length < Short.SIZE) {
            throw new IllegalArgumentException("booleanArrayToShort(boolean[]) argument array must have at least 16 elements");
        }
        short sValue = 0x00;
        int tempValue;
        for (int i = 0; i < Short.SIZE; i++) {
            tempValue = (booleanArray[i]) ? 1 : 0;
            sValue += tempValue << i; 
        }
        return sValue;
    }
    
    /**
     * Element 31 adds 1<<31, which is Integer.MIN_VALUE, so the sign bit is set by wrap-around
     * addition.
     */
    public static synchronized int booleanArrayToInt(boolean[] booleanArray) {
        if (booleanArray.length < Integer.SIZE) {
            throw new IllegalArgumentException("booleanArrayToInt(boolean[]) argument array must have at least 32 elements");
        }
        int iValue = 0x00;
        int tempValue;
        for (int i = 0; i < Integer.SIZE; i++) {
            tempValue = (booleanArray[i]) ? 1 : 0;
            iValue += tempValue << i; 
        }
        return iValue;
    }
    
    public static synchronized long booleanArrayToLong(boolean[] booleanArray) {
        if (booleanArray.length < Long.SIZE) {
            throw new IllegalArgumentException("booleanArrayToLong(boolean[]) argument array must have at least 64 elements");
        }
        long lValue = 0x00;
        // tempValue is a long so that shifts up to 63 stay in 64 bits; an int would shift modulo
        // 32 and put high bits in the wrong place.
        long tempValue;
        for (int i = 0; i < Long.SIZE; i++) {
            tempValue = (booleanArray[i]) ? 1L : 0L;
            lValue += tempValue << i; 
        }
        return lValue;
    }
    
    
    /**
     * Low word first: 0x12345678 becomes {0x5678, 0x1234}.
     */
    public static synchronized short[] toShortArray(int iValue) {
        return new short[] {(short) (iValue & 0xffff), (short) ((iValue >> Short.SIZE) & 0xffff) };
    }

    /**
     * Four words, least significant first; each masked 16-bit slice is narrowed to int and then to
     * short.
     */
    public static synchronized short[] toShortArray(long lValue) {
        return new short[] {(short) ((int) (lValue & 0xffff)), (short) ((int) ((lValue >>Short.SIZE) & 0xffff)),
                (short) ((int) ((lValue >> SHIFT_4BYTE) & 0xffff)), (short) ((int) ((lValue >> SHIFT_6BYTE) & 0xffff))};
    }

    /**
     * Raw bits keep NaN payloads as they are; 1.0f (bits 0x3F800000) becomes {0x0000, 0x3F80}.
     */
    public static synchronized short[] toShortArray(float fValue) {
        int bits = Float.floatToRawIntBits(fValue);
        return new short[] {(short) (bits & 0xffff), (short) ((bits >> Short.SIZE) & 0xffff) };
    }

    public static synchronized short[] toShortArray(double dValue) {
        long bits = Double.doubleToRawLongBits(dValue);
        return new short[] {(short) ((int) (bits & 0xffff)), (short) ((int) ((bits >> Short.SIZE) & 0xffff)),
                (short) ((int) ((bits >> SHIFT_4BYTE) & 0xffff)), (short) ((int) ((bits >> SHIFT_6BYTE) & 0xffff))};
    }

    /**
     * Reads big-endian byte pairs; length/2 rounds down, so an odd trailing byte is dropped.
     * {0x12,0x34,0x56} gives {0x1234}.
     */
    public static synchronized short[] toShortArray(byte[] byteArray) {
        short[] shortArray = new short[byteArray.length / BYTES_PER_SHORT];
        ByteBuffer.wrap(byteArray).asShortBuffer().get(shortArray);
        return shortArray;
    }
    
    /**
     * Each int expands to two words at 2i (low) and 2i+1 (high), the same layout as
     * toShortArray(int) repeated.
     */
    public static synchronized short[] toShortArray(int[] intArray) {
        short[] shortArray = new short[intArray.length*BYTES_PER_SHORT];
        for (int i = 0; i < intArray.length; i++) {
            shortArray[(BYTES_PER_SHORT*i)  ] = (short) ((intArray[i]) & 0xffff);
            shortArray[(BYTES_PER_SHORT*i)+1] = (short) ((intArray[i] >> Short.SIZE) & 0xffff);
        }
        return shortArray;
    }
    
    /**
     * Each long fills four words at 4i through 4i+3, least significant first.
     */
    public static synchronized short[] toShortArray(long[] longArray) {
        short[] shortArray = new short[longArray.length*(BYTES_PER_LONG/BYTES_PER_SHORT)];
        for (int i = 0; i < longArray.length; i++) {
        shortArray[((BYTES_PER_LONG/BYTES_PER_SHORT)*i)  ] = (short) ((int) ((longArray[i]) & 0xffff));
        shortArray[((BYTES_PER_LONG/BYTES_PER_SHORT)*i)+1] = (short) ((int) ((longArray[i] >> Short.SIZE) & 0xffff)); 
        shortArray[((BYTES_PER_LONG/BYTES_PER_SHORT)*i)+2] = (short) ((int) ((longArray[i] >> SHIFT_4BYTE) & 0xffff)); 
        shortArray[((BYTES_PER_LONG/BYTES_PER_SHORT)*i)+3] = (short) ((int) ((longArray[i] >> SHIFT_6BYTE) & 0xffff)); 
        }
        return shortArray;
    }
    
    /**
     * Two words per float from its raw bits, low word at 2i.
     */
    public static synchronized short[] toShortArray(float[] floatArray) {
        short[] shortArray = new short[floatArray.length*(BYTES_PER_FLOAT/BYTES_PER_SHORT)];
        for (int i = 0; i < floatArray.length; i++) {
            int bits = Float.floatToRawIntBits(floatArray[i]);
            shortArray[((BYTES_PER_FLOAT/BYTES_PER_SHORT)*i)  ] = (short) (bits & 0xffff);
            shortArray[((BYTES_PER_FLOAT/BYTES_PER_SHORT)*i)+1] = (short) ((bits >> Short.SIZE) & 0xffff); 
        }
        return shortArray;
    }
    
    /**
     * Four words per double from its raw bits, least significant at 4i.
     */
    public static synchronized short[] toShortArray(double[] doubleArray) {
        short[] shortArray = new short[doubleArray.length*(BYTES_PER_DOUBLE/BYTES_PER_SHORT)];
        for (int i = 0; i < doubleArray.length; i++) {
        long bits = Double.doubleToRawLongBits(doubleArray[i]);
        shortArray[((BYTES_PER_DOUBLE/BYTES_PER_SHORT)*i)  ] = (short) ((int) (bits & 0xffff)); 
        shortArray[((BYTES_PER_DOUBLE/BYTES_PER_SHORT)*i)+1] = (short) ((int) ((bits >> Short.SIZE) & 0xffff)); 
        shortArray[((BYTES_PER_DOUBLE/BYTES_PER_SHORT)*i)+2] = (short) ((int) ((bits >> SHIFT_4BYTE) & 0xffff)); 
        shortArray[((BYTES_PER_DOUBLE/BYTES_PER_SHORT)*i)+3] = (short) ((int) ((bits >> SHIFT_6BYTE) & 0xffff)); 
        }
        return shortArray;
    }

    /**
     * Inverse of toShortArray(int): toFourByteArray reverses the words into big-endian bytes, so
     * {0x5678,0x1234} reads as 0x12345678. Elements after index 1 are ignored.
     */
    public static synchronized int toInt(short[] shortArray) {
        if (shortArray.length < BYTES_PER_INT/BYTES_PER_SHORT) {
            throw new IllegalArgumentException("toInt(short[]) argument array must have at least 2 elements");
        }
        return ByteBuffer.wrap(toFourByteArray(shortArray)).getInt();
    }
    
    /**
     * Not synchronized; trailing bytes that do not fill a whole int are dropped.
     */
    public static int[] toIntArray(byte[] byteArray) {
        int[] intArray = new int[byteArray.length / BYTES_PER_INT];
        ByteBuffer.wrap(byteArray).asIntBuffer().get(intArray);
        return intArray;
    }

    /**
     * Inverse of toShortArray(long); only the first four words are used, index 0 being least
     * significant.
     */
    public static synchronized long toLong(short[] shortArray) {
        if (shortArray.length < BYTES_PER_LONG/BYTES_PER_SHORT) {
            throw new IllegalArgumentException("toLong(short[]) argument array must have at least 4 elements");
        }
        return ByteBuffer.wrap(toEightByteArray(shortArray)).getLong();
    }

    /**
     * Inverse of toShortArray(float); {0x0000,0x3F80} gives 1.0f.
     */
    public static synchronized float toFloat(short[] shortArray) {
        if (shortArray.length < BYTES_PER_FLOAT/BYTES_PER_SHORT) {
            throw new IllegalArgumentException("toFloat(short[]) argument array must have at least 2 elements");
        }
        return ByteBuffer.wrap(toFourByteArray(shortArray)).getFloat();
    }
    
    /**
     * value1 is the low word; the float read is widened to double on return.
     */
    public static synchronized double toFloat(short value1, short value2) {
        return ByteBuffer.wrap(toFourByteArray(new short[] {value1, value2})).getFloat();
    }

    /**
     * Inverse of toShortArray(double); words after index 3 are ignored.
     */
    public static synchronized double toDouble(short[] shortArray) {
        if (shortArray.length < BYTES_PER_DOUBLE/BYTES_PER_SHORT) {
            throw new IllegalArgumentException("toDouble(short[]) argument array size must have at least 4 elements");
        }
        return ByteBuffer.wrap(toEightByteArray(shortArray)).getDouble();
    }
    
    /**
     * value1 is the least significant word and value4 the most significant.
     */
    public static synchronized double toDouble(short value1, short value2, short value3, short value4) {
        return ByteBuffer.wrap(toEightByteArray(new short[] {value1, value2, value3, value4})).getDouble();
    }

    /**
     * Big-endian, unlike the word arrays: 0x1234 becomes {0x12,0x34}.
     */
    public static synchronized byte[] toByteArray(short sValue) {
        byte[] bytes = new byte[BYTES_PER_SHORT];
        ByteBuffer.wrap(bytes).putShort(sValue);
        return bytes;
    }

    public static synchronized byte[] toByteArray(int iValue) {
        byte[] bytes = new byte[BYTES_PER_INT];
        ByteBuffer.wrap(bytes).putInt(iValue);
        return bytes;
    }

    public static synchronized byte[] toByteArray(float fValue) {
        byte[] bytes = new byte[BYTES_PER_FLOAT];
        ByteBuffer.wrap(bytes).putFloat(fValue);
        return bytes;
    }

    public static synchronized byte[] toByteArray(double dValue) {
        byte[] bytes = new byte[BYTES_PER_DOUBLE];
        ByteBuffer.wrap(bytes).putDouble(dValue);
        return bytes;
    }

    /**
     * The buffer is sized exactly, so array() returns a fully written backing array in input
     * order; an empty input gives an empty array.
     */
    public static byte[] toByteArray(short[] values) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(BYTES_PER_SHORT * values.length);
        for (short value : values) {
            byteBuffer.putShort(value);
        }
        return byteBuffer.array();
    }

    public static byte[] toByteArray(int[] values) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(BYTES_PER_INT * values.length);
        for (int value : values) {
            byteBuffer.putInt(value);
        }
        return byteBuffer.array();
    }

    public static byte[] toByteArray(float[] values) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(BYTES_PER_FLOAT * values.length);
        for (float value : values) {
            byteBuffer.putFloat(value);
        }
        return byteBuffer.array();
    }

    public static byte[] toByteArray(double[] values) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(BYTES_PER_DOUBLE * values.length);
        for (double value : values) {
            byteBuffer.putDouble(value);
        }
        return byteBuffer.array();
    }

    /**
     * Reads the first two bytes big-endian; any further bytes are ignored.
     */
    public static synchronized short toShort(byte[] byteArray) {
        if (byteArray.length < BYTES_PER_SHORT) {
            throw new IllegalArgumentException("toShort(byte[]) argument array must have at least 2 elements");
        }
        return ByteBuffer.wrap(byteArray).getShort();
    }

    public static synchronized int toInt(byte[] byteArray) {
        if (byteArray.length < BYTES_PER_INT) {
            throw new IllegalArgumentException("toInteger(byte[]) argument array must have at least 4 elements");
        }
        return ByteBuffer.wrap(byteArray).getInt();
    }

    public static synchronized float toFloat(byte[] byteArray) {
        if (byteArray.length < BYTES_PER_FLOAT) {
            throw new IllegalArgumentException("toFloat(byte[]) argument array must have at least 4 elements");
        }
        return ByteBuffer.wrap(byteArray).getFloat();
    }
    
    /**
     * Trailing bytes that do not make a whole float are dropped, so 7 bytes yield one float.
     */
    public static float[] toFloatArray(byte[] byteArray) {
        float[] floatArray = new float[byteArray.length / BYTES_PER_FLOAT];
        ByteBuffer.wrap(byteArray).asFloatBuffer().get(floatArray);
        return floatArray;
    }

    public static synchronized double toDouble(byte[] byteArray) {
        if (byteArray.length < BYTES_PER_DOUBLE) {
            throw new IllegalArgumentException("toDouble(byte[]) argument array must have at least 8 elements");
        }
        return ByteBuffer.wrap(byteArray).getDouble();
    }
    
    /**
     * Trailing bytes that do not make a whole double are dropped.
     */
    public static double[] toDoubleArray(byte[] byteArray) {
        double[] doubleArray = new double[byteArray.length / BYTES_PER_DOUBLE];
        ByteBuffer.wrap(byteArray).asDoubleBuffer().get(doubleArray);
        return doubleArray;
    }

    /**
     * Keeps bits 0-7: 0x1234 gives 0x34.
     */
    public static synchronized byte getLowByte(short sValue) {
        return (byte) (sValue & 0x00ff);
    }

    /**
     * The shift sign-extends, but the mask keeps only bits 8-15: 0x1234 gives 0x12 and 0x8000
     * gives 0x80, which is -128 as a byte.
     */
    public static synchronized byte getHighByte(short sValue) {
        return (byte) ((sValue >> Byte.SIZE) & 0x00ff);
    }

    /**
     * Bytes of word 1 come first and those of word 0 last, so {0x5678,0x1234} becomes
     * {0x12,0x34,0x56,0x78}.
     */
    public static synchronized byte[] toFourByteArray(short[] shortArray) {
        if (shortArray.length < 2) {
            throw new IllegalArgumentException("toFourByteArray(short[]) argument array must have at least 2 elements");
        }
        return new byte[] { (byte) ((shortArray[1] >> Byte.SIZE) & 0x00ff), (byte) (shortArray[1] & 0x00ff),
                (byte) ((shortArray[0] >> Byte.SIZE) & 0x00ff), (byte) (shortArray[0] & 0x00ff) };
    }
    
    /**
     * Word order is 3, 2, 1, 0, each high byte before low byte, turning low-word-first input into
     * a big-endian 8-byte sequence.
     */
    public static synchronized byte[] toEightByteArray(short[] shortArray) {
        if (shortArray.length < 4) {
            throw new IllegalArgumentException("toEightByteArray(short[]) argument array must have at least 4 elements");
        }
        return new byte[] { (byte) ((shortArray[3] >> Byte.SIZE) & 0x00ff), (byte) (shortArray[3] & 0x00ff),
                (byte) ((shortArray[2] >> Byte.SIZE) & 0x00ff), (byte) (shortArray[2] & 0x00ff),
                (byte) ((shortArray[1] >> Byte.SIZE) & 0x00ff), (byte) (shortArray[1] & 0x00ff),
                (byte) ((shortArray[0] >> Byte.SIZE) & 0x00ff), (byte) (shortArray[0] & 0x00ff) };
    }

    /**
     * Reads the 16 bits as unsigned: -1 gives 65535.
     */
    public static int shortToUnsigned(short sValue) {
        return (sValue & 0xFFFF);
    }

    /**
     * Keeps only the low 16 bits: 65535 gives -1 and 65536 gives 0.
     */
    public static short unsignedToShort(int iValue) {
        return (short) (iValue & 0xFFFF);
    }
    
    // Bit positions count from the most significant bit of each byte.
    public static boolean getBit(final byte[] data, int pos){
        // pos 10 selects byte 1, bit 2 from the top, so the byte is shifted right by 8-(2+1)=5.
        // The shift binds tighter than the mask, so sign extension does not affect the result.
        int posByte = pos/Byte.SIZE; 
        int posBit = pos%Byte.SIZE;
        byte valByte = data[posByte];
        int valBit = valByte >> (Byte.SIZE-(posBit+1)) & 0x0001;
        return valBit == 1;
    }
    
    // Bit positions count from the most significant bit of each byte.
    public static void setBit(byte[] data, int pos, boolean bVal){
        int val = (bVal) ? 1 : 0;
        int posByte = pos/Byte.SIZE; 
        int posBit = pos%Byte.SIZE;
        byte oldByte = data[posByte];
        // The low byte of 0xFF7F shifted right by posBit has a single zero at the target bit.
        // posBit 0 gives mask 0x7F, clearing the top bit, and posBit 2 gives 0xDF, clearing bit 5;
        // &0xFF drops the higher mask bits.
        oldByte = (byte) (0xFF7F>>posBit&oldByte&0xFF);
        // OR-ing the new bit into the cleared byte sets or leaves the position without touching
        // the other seven bits.
        byte newByte = (byte) ((val<<(Byte.SIZE-(posBit+1))) | oldByte);
        data[posByte] = newByte;
    }

}
