package de.melletor.services.secs.msg;

import de.melletor.ZModels.Get.ZBooleanGet;
import de.melletor.ZModels.Get.ZNumberGet;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZBooleanArray;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.ZTypes.ZDoubleArray;
import de.melletor.ZTypes.ZFloatArray;
import de.melletor.ZTypes.ZIntegerArray;
import de.melletor.ZTypes.ZLongArray;
import de.melletor.ZTypes.ZShortArray;

import java.lang.reflect.Array;

/**
 * Wraps a ZListModel containing a SECS Report Structure and provides access to the
 * report parameters.
 */
public class ZSecsReportWrapper {

    /**
     * Delimiters for getArrayAsString, e.g. int[]{1, 2} becomes "[1, 2]".
     */
    private static final String fSTART_CHAR = "[";
    private static final String fEND_CHAR = "]";
    private static final String fSEPARATOR = ", ";
    private static final String fNULL = "null";
    /**
     * Expected layout: element 0 is the report ID as a number, and element 1 is the list of
     * parameter values.
     */
    private final ZListModel _reportStructure;

    public ZSecsReportWrapper(ZListModel report) {
        _reportStructure = report;
    }

    /**
     * @return Returns the ID of this report.
     */
    public int getReportId() {
        // The first element must be a ZNumberGet. Anything else fails with ClassCastException, not
        // InvalidTypeException.
        return (((ZNumberGet) _reportStructure.getElementAt(0)).getValue().intValue());
    }

    /**
     * @return Returns the number of parameters in this report.
     */
    public int size() {
        return getValueStructure().getElementCount();
    }

    private ZListModel getValueStructure() {
        // The second element must be a ZListModel, or every parameter access fails with
        // ClassCastException.
        ZListModel rptValues = (ZListModel) _reportStructure.getElementAt(1);
        return rptValues;
    }

    /**
     * @param parameterIndex
     * @return Returns the value of the parameter at position parameterIndex.
     *         Note: the parameterIndex starts at 0 and not at 1.
     * @throws InvalidTypeException
     *             when the parameter is neither a number nor a string.
     */
    public byte getByteValueAt(int parameterIndex) throws InvalidTypeException {
        // Narrowing keeps only the low bits, e.g. 300 becomes 44.
        return getNumberValueAt(parameterIndex).byteValue();
    }

    private Number getNumberValueAt(int parameterIndex) throws InvalidTypeException {
        ZModel parameter = getParameterAt(parameterIndex);
        if (parameter instanceof ZNumberGet) {
            return ((ZNumberGet) parameter).getValue();
        }

        // string parameters are parsed as numbers
        if (parameter instanceof ZStringGet) {
            // Strings are parsed as doubles, so "12" yields 12.0. Non-numeric text throws
            // NumberFormatException, not InvalidTypeException.
            return (Double.valueOf(((ZStringGet) parameter).getStringValue()));
        }

        throw new InvalidTypeException("Parameter at index " + parameterIndex
                + " has data type " + parameter.getClass());
    }

    /**
     * @param parameterIndex
     * @return Returns the value of the parameter at position parameterIndex.
     *         Note: the parameterIndex starts at 0 and not at 1.
     * @throws InvalidTypeException
     *             when the parameter is neither a number nor a string.
     */
    public short getShortValueAt(int parameterIndex) throws InvalidTypeException {
        return getNumberValueAt(parameterIndex).shortValue();
    }

    /**
     * @param parameterIndex
     * @return Returns the value of the parameter at position parameterIndex.
     *         Note: the parameterIndex starts at 0 and not at 1.
     * @throws InvalidTypeException
     *             when the parameter is neither a number nor a string.
     */
    public int getIntValueAt(int parameterIndex) throws InvalidTypeException {
        // A fractional value is truncated toward zero, e.g. "3.7" gives 3.
        return getNumberValueAt(parameterIndex).intValue();
    }

    /**
     * @param parameterIndex
     * @return Returns the value of the parameter at position parameterIndex.
     *         Note: the parameterIndex starts at 0 and not at 1.
     * @throws InvalidTypeException
     *             when the parameter is neither a number nor a string.
     */
    public long getLongValueAt(int parameterIndex) throws InvalidTypeException {
        return getNumberValueAt(parameterIndex).longValue();
    }

    /**
     * @param parameterIndex
     * @return Returns the value of the parameter at position parameterIndex.
     *         Note: the parameterIndex starts at 0 and not at 1.
     * @throws InvalidTypeException
     *             when the parameter is neither a number nor a string.
     */
    public float getFloatValueAt(int parameterIndex) throws InvalidTypeException {
        return getNumberValueAt(parameterIndex).floatValue();
    }

    /**
     * @param parameterIndex
     * @return Returns the value of the parameter at position parameterIndex.
     *         Note: the parameterIndex starts at 0 and not at 1.
     * @throws InvalidTypeException
     *             when the parameter is neither a number nor a string.
     */
    public double getDoubleValueAt(int parameterIndex) throws InvalidTypeException {
        return getNumberValueAt(parameterIndex).doubleValue();
    }

    /**
     * @param parameterIndex
     * @return Returns the value of the parameter at position parameterIndex.
     *         Note: the parameterIndex starts at 0 and not at 1.
     * @throws InvalidTypeException
     *             when the parameter is not from type boolean.
     */
    public boolean getBooleanValueAt(int parameterIndex) throws InvalidTypeException {
        ZModel parameter = getParameterAt(parameterIndex);
        try {
            // Type mismatch is detected through the failed cast and reported as
            // InvalidTypeException.
            return ((ZBooleanGet) parameter).getBooleanValue();
        } catch (ClassCastException e) {
            throw new InvalidTypeException("Parameter at index " + parameterIndex
                    + " has data type " + parameter.getClass());
        }
    }

    /**
     * Returns the String representation of the parameter.
     * 
     * @param parameterIndex
     * @return the parameter value as String
     * @throws InvalidTypeException
     *             when the parameter is a list.
     */
    public String getStringValueAt(int parameterIndex) throws InvalidTypeException {
        ZModel parameter = getParameterAt(parameterIndex);

        // Lists are rejected before any other check, so nested structures never reach the toString
        // fallback.
        if (parameter instanceof ZListModel) {
            throw new InvalidTypeException("Parameter at index " + parameterIndex
                    + " has data type " + parameter.getClass());
        }

        if (parameter instanceof ZStringGet) {
            return ((ZStringGet) parameter).getStringValue();
        } else if (parameter instanceof ZNumberGet) {
            // The text follows the number's own class, e.g. an Integer 5 gives "5" and a parsed
            // string "5" gives "5.0".
            return getNumberValueAt(parameterIndex).toString();
        } else if (parameter instanceof ZBooleanGet) {
            return String.valueOf(getBooleanValueAt(parameterIndex));
        } else if (parameter instanceof ZBooleanArray) {
            return getArrayAsString(((ZBooleanArray) parameter).getBooleanArray());
        } else if (parameter instanceof ZByteArray) {
            return getArrayAsString(((ZByteArray) parameter).getByteArray());
        } else if (parameter instanceof ZShortArray) {
            return getArrayAsString(((ZShortArray) parameter).getShortArray());
        } else if (parameter instanceof ZIntegerArray) {
            return getArrayAsString(((ZIntegerArray) parameter).getIntArray());
        } else if (parameter instanceof ZLongArray) {
            return getArrayAsString(((ZLongArray) parameter).getLongArray());
        } else if (parameter instanceof ZFloatArray) {
            return getArrayAsString(((ZFloatArray) parameter).getFloatArray());
        } else if (parameter instanceof ZDoubleArray) {
            return getArrayAsString(((ZDoubleArray) parameter).getDoubleArray());
        } else {
            // Any other type falls back to the model's own toString.
            return parameter.toString();
        }
    }

    private ZModel getParameterAt(int parameterIndex) {
        // parameterIndex is 0-based into the value list. Its range is not checked here.
        return getValueStructure().getElementAt(parameterIndex);
    }

    /**
     * @param parameterIndex
     * @return Returns the value of the parameter at position parameterIndex.
     *         Note: the parameterIndex starts at 0 and not at 1.
     * @throws InvalidTypeException
     *             when the parameter is not from type byte[].
     */
    public byte[] getByteArrayValueAt(int parameterIndex) throws InvalidTypeException {
        ZModel parameter = getParameterAt(parameterIndex);
        if (parameter instanceof ZByteArray) {
            return ((ZByteArray) parameter).getByteArray();
        } else {
            throw new InvalidTypeException("Parameter at index " + parameterIndex
                    + " has data type " + parameter.getClass());
        }
    }

    /**
     * @param parameterIndex
     * @return Returns the value of the parameter at position parameterIndex.
     *         Note: the parameterIndex starts at 0 and not at 1.
     * @throws InvalidTypeException
     *             when the parameter is not from type short[].
     */
    public short[] getShortArrayValueAt(int parameterIndex) throws InvalidTypeException {
        ZModel parameter = getParameterAt(parameterIndex);
        if (parameter instanceof ZShortArray) {
            return ((ZShortArray) parameter).getShortArray();
        } else {
            throw new InvalidTypeException("Parameter at index " + parameterIndex
                    + " has data type " + parameter.getClass());
        }
    }

    /**
     * @param parameterIndex
     * @return Returns the value of the parameter at position parameterIndex.
     *         Note: the parameterIndex starts at 0 and not at 1.
     * @throws InvalidTypeException
     *             when the parameter is not from type int[].
     */
    public int[] getIntArrayValueAt(int parameterIndex) throws InvalidTypeException {
        ZModel parameter = getParameterAt(parameterIndex);
        if (parameter instanceof ZIntegerArray) {
            return ((ZIntegerArray) parameter).getIntArray();
        } else {
            throw new InvalidTypeException("Parameter at index " + parameterIndex
                    + " has data type " + parameter.getClass());
        }
    }

    /**
     * @param parameterIndex
     * @return Returns the value of the parameter at position parameterIndex.
     *         Note: the parameterIndex starts at 0 and not at 1.
     * @throws InvalidTypeException
     *             when the parameter is not from type long[].
     */
    public long[] getLongArrayValueAt(int parameterIndex) throws InvalidTypeException {
        ZModel parameter = getParameterAt(parameterIndex);
        if (parameter instanceof ZLongArray) {
            return ((ZLongArray) parameter).getLongArray();
        } else {
            throw new InvalidTypeException("Parameter at index " + parameterIndex
                    + " has data type " + parameter.getClass());
        }
    }

    /**
     * @param parameterIndex
     * @return Returns the value of the parameter at position parameterIndex.
     *         Note: the parameterIndex starts at 0 and not at 1.
     * @throws InvalidTypeException
     *             when the parameter is not from type float[].
     */
    public float[] getFloatArrayValueAt(int parameterIndex) throws InvalidTypeException {
        ZModel parameter = getParameterAt(parameterIndex);
        if (parameter instanceof ZFloatArray) {
            return ((ZFloatArray) parameter).getFloatArray();
        } else {
            throw new InvalidTypeException("Parameter at index " + parameterIndex
                    + " has data type " + parameter.getClass());
        }
    }

    /**
     * @param parameterIndex
     * @return Returns the value of the parameter at position parameterIndex.
     *         Note: the parameterIndex starts at 0 and not at 1.
     * @throws InvalidTypeException
     *             when the parameter is not from type double[].
     */
    public double[] getDoubleArrayValueAt(int parameterIndex) throws InvalidTypeException {
        ZModel parameter = getParameterAt(parameterIndex);
        if (parameter instanceof ZDoubleArray) {
            return ((ZDoubleArray) parameter).getDoubleArray();
        } else {
            throw new InvalidTypeException("Parameter at index " + parameterIndex
                    + " has data type " + parameter.getClass());
        }
    }

    /**
     * @param parameterIndex
     * @return Returns the value of the parameter at position parameterIndex.
     *         Note: the parameterIndex starts at 0 and not at 1.
     * @throws InvalidTypeException
     *             when the parameter is not from type boolean[].
     */
    public boolean[] getBooleanArrayValueAt(int parameterIndex) throws InvalidTypeException {
        ZModel parameter = getParameterAt(parameterIndex);
        if (parameter instanceof ZBooleanArray) {
            return ((ZBooleanArray) parameter).getBooleanArray();
        } else {
            throw new InvalidTypeException("Parameter at index " + parameterIndex
                    + " has data type " + parameter.getClass());
        }
    }

    /**
     * @param parameterIndex
     * @return Returns the value of the parameter at position parameterIndex.
     *         Note: the parameterIndex starts at 0 and not at 1.
     * @throws InvalidTypeException
     *             when the parameter is not from type ZListModel.
     */
    public ZListModel getZModelValueAt(int parameterIndex) throws InvalidTypeException {
        ZModel parameter = getParameterAt(parameterIndex);
        if (parameter instanceof ZListModel) {
            return (ZListModel) parameter;
        } else {
            throw new InvalidTypeException("Parameter at index " + parameterIndex
                    + " has data type " + parameter.getClass());
        }
    }

    /**
     * Returns a string representation for the given array.
     * 
     * @param aArray the array to be formated as String.
     * @return a String representation of this Array
     */
    public String getArrayAsString(Object aArray) {
        if (aArray == null) {
            return fNULL;
        }

        // Throws IllegalArgumentException for a non-array. Null is handled just above and yields
        // "null".
        checkObjectIsArray(aArray);

        StringBuffer result = new StringBuffer(fSTART_CHAR);
        int length = Array.getLength(aArray);

        for (int idx = 0; idx < length; idx++) {
            // Array.get boxes primitive items, so any primitive or object array is accepted.
            Object item = Array.get(aArray, idx);

            // Nested arrays are formatted recursively, e.g. {{1}, {2, 3}} gives "[[1], [2, 3]]".
            // Null items print as "null".
            if (isNonNullArray(item)) {
                result.append(getArrayAsString(item));
            } else {
                result.append(item);
            }

            // No separator after the last item. An empty array gives "[]".
            if (!isLastItem(idx, length)) {
                result.append(fSEPARATOR);
            }
        }
        result.append(fEND_CHAR);
        return result.toString();
    }

    private void checkObjectIsArray(Object aArray) {
        if (!(aArray.getClass().isArray())) {
            throw new IllegalArgumentException("Object is not an array.");
        }
    }

    private boolean isNonNullArray(Object aItem) {
        return (aItem != null) && aItem.getClass().isArray();
    }

    private boolean isLastItem(int aIdx, int aLength) {
        return aIdx == aLength - 1;
    }
}
