package de.melletor.util.metrics.scopeadapter;

import de.melletor.util.exception.InvalidTypeException;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueByte;
import de.melletor.util.scope.value.ValueDouble;
import de.melletor.util.scope.value.ValueFloat;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.util.scope.value.ValueShort;

/**
 * Compare implementation for all the numeric value types of a {@link Value}.
 *
 */
public class NumberScopeComparator {

    /**
     * Compare the two given values with each other.
     *
     * @param value1
     * @param value2
     * @return 0 if equal. 1 if value1 > value2. -1 if value1 < value2
     */
    public static int compare(Value value1, Number value2) {
        // value1's stored type decides the comparison; value2 is read as a double for the int,
        // short and byte types and narrowed to the stored type otherwise.
        if (value1 instanceof ValueInt) {
            return compareInt(value1, value2);
        } else if (value1 instanceof ValueShort) {
            return compareShort(value1, value2);
        } else if (value1 instanceof ValueByte) {
            return compareByte(value1, value2);
        } else if (value1 instanceof ValueLong) {
            return compareLong(value1, value2);
        } else if (value1 instanceof ValueFloat) {
            return compareFloat(value1, value2);
        } else if (value1 instanceof ValueDouble) {
            return compareDouble(value1, value2);
        } else {
            // A null value1 matches no instanceof check and fails here with a NullPointerException
            // from getClass.
            throw new InvalidTypeException("Can not compare values from type '" + value1.getClass().getName() + "'");
        }
    }

    /**
     * Compare two int values
     *
     * @param value1
     * @param value2
     * @return 0 if equal. 1 if value1 > value2. -1 if value1 < value2
     */
    private static int compareInt(Value value1, Number value2) {
        int value1Int = ((ValueInt) value1).get();
        // Reading value2 as a double keeps its fraction and range, and every int fits in it exactly.
        double value2Int = value2.doubleValue();
        if (value1Int > value2Int) {
            return 1;
        } else if (value1Int < value2Int) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Compare two short values
     *
     * @param value1
     * @param value2
     * @return 0 if equal. 1 if value1 > value2. -1 if value1 < value2
     */
    private static int compareShort(Value value1, Number value2) {
        short value1Int = ((ValueShort) value1).get();
        double value2Int = value2.doubleValue();
        if (value1Int > value2Int) {
            return 1;
        } else if (value1Int < value2Int) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Compare two byte values
     *
     * @param value1
     * @param value2
     * @return 0 if equal. 1 if value1 > value2. -1 if value1 < value2
     */
    private static int compareByte(Value value1, Number value2) {
        byte value1Int = ((ValueByte) value1).get();
        double value2Int = value2.doubleValue();
        if (value1Int > value2Int) {
            return 1;
        } else if (value1Int < value2Int) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Compare two long values
     *
     * @param value1
     * @param value2
     * @return 0 if equal. 1 if value1 > value2. -1 if value1 < value2
     */
    private static int compareLong(Value value1, Number value2) {
        long value1Int = ((ValueLong) value1).get();
        long value2Int = value2.longValue();
        if (value1Int > value2Int) {
            return 1;
        } else if (value1Int < value2Int) {
            return -1;
        } else {
            return (int) -Math.signum(value2.doubleValue() - value2Int);
        }
    }

    /**
     * Compare two double values
     *
     * @param value1
     * @param value2
     * @return 0 if equal. 1 if value1 > value2. -1 if value1 < value2
     */
    private static int compareDouble(Value value1, Number value2) {
        double value1Int = ((ValueDouble) value1).get();
        // A long above 2^53 loses digits here, so 2^53 + 1 compares equal to 2^53.
        double value2Int = value2.doubleValue();
        // NaN is neither greater nor smaller, so any comparison with NaN returns 0.
        if (value1Int > value2Int) {
            return 1;
        } else if (value1Int < value2Int) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Compare two float values
     *
     * @param value1
     * @param value2
     * @return 0 if equal. 1 if value1 > value2. -1 if value1 < value2
     */
    private static int compareFloat(Value value1, Number value2) {
        float value1Int = ((ValueFloat) value1).get();
        float value2Int = value2.floatValue();
        if (value1Int > value2Int) {
            return 1;
        } else if (value1Int < value2Int) {
            return -1;
        } else {
            return 0;
        }
    }
}
