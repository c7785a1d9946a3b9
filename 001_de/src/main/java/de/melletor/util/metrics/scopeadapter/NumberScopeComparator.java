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
        // value1's stored type decides the comparison, and value2 is narrowed to that type before
        // comparing.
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
        // Narrowing can wrap: for a ValueByte holding 10 compared with Integer 300, byteValue
        // gives 44, so the result is -1.
        int value2Int = value2.intValue();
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
        short value2Int = value2.shortValue();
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
        byte value2Int = value2.byteValue();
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
            return 0;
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
