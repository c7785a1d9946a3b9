/*
 * Static helpers that build new byte arrays by concatenating or slicing, plus a hex text dump.
 */
package de.melletor.zsecs.util;

public class ByteArray {

    private ByteArray() {
    }

    public static byte[] merge(byte[] leadingBytes, byte[] tailingBytes) {
        return merge(leadingBytes, tailingBytes, 0);
    }

    /**
     * Appends tailingBytes from tailingByteStartPos on, so leading {1,2}, tailing {7,8,9} and
     * start 1 give {1,2,8,9}; a start past the tail's end makes a negative length and
     * Arrays.copyOf throws.
     */
    public static byte[] merge(byte[] leadingBytes, byte[] tailingBytes, int tailingByteStartPos) {
        int bytesToAppend = tailingBytes.length - tailingByteStartPos;
        byte[] mergedArray = java.util.Arrays.copyOf(leadingBytes, leadingBytes.length + bytesToAppend);
        System.arraycopy(tailingBytes, tailingByteStartPos, mergedArray, leadingBytes.length, bytesToAppend);
        return mergedArray;
    }

    public static byte[] merge(byte[] leadingBytes, byte[] centerBytes, byte[] tailingBytes) {
        byte[] mergedArray = java.util.Arrays.copyOf(leadingBytes, leadingBytes.length + centerBytes.length + tailingBytes.length);
        System.arraycopy(centerBytes, 0, mergedArray, leadingBytes.length, centerBytes.length);
        System.arraycopy(tailingBytes, 0, mergedArray, leadingBytes.length + centerBytes.length, tailingBytes.length);
        return mergedArray;
    }

    public static byte[] subArray(byte[] original, int beginIndex) {
        return subArray(original, beginIndex, original.length);
    }

    /**
     * endIndex is exclusive, so {5,6,7,8} from 1 to 3 gives {6,7}; an endIndex below beginIndex
     * throws NegativeArraySizeException.
     */
    public static byte[] subArray(byte[] original, int beginIndex, int endIndex) {
        byte[] subArray = new byte[endIndex - beginIndex];
        System.arraycopy(original, beginIndex, subArray, 0, subArray.length);
        return subArray;
    }

    public static String toHex(byte b[]) {
        if (b == null) {
            return "null";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Masking maps a negative byte to 0-255, so -1 prints as 0xFF and 10 as 0x0A; every
            // entry ends with a space, and an empty array gives "".
            int j = ((int) b[i]) & 0xff;
            if (j < 16) {
                sb.append("0x0" + Integer.toString(j, 16).toUpperCase() + " ");
            } else {
                sb.append("0x" + Integer.toString(j, 16).toUpperCase() + " ");
            }
        }
        return sb.toString();
    }
}
