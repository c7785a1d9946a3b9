/*
 * Keeps a numeric metric in a child named by CURRENT under the given scope node, next to the
 * lastUpdate child made by the base constructor. On construction a child already present under
 * that name is reused; otherwise one typed value is created, and its type follows the runtime
 * class of the initial number. Reads turn the stored value back into a boxed Number by dispatching
 * on its value type, and each write also stamps the last-update time.
 */
package de.melletor.util.metrics.scopeadapter;

import de.melletor.util.exception.InvalidTypeException;
import de.melletor.util.metrics.NumericMetric;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueByte;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueDouble;
import de.melletor.util.scope.value.ValueFloat;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.util.scope.value.ValueShort;
import de.melletor.util.scope.value.ValueTypes;

public class NumericScopeMetric extends ScopeMetric<Number> implements NumericMetric {

    /**
     * Set once during construction by createValues; every read and write goes through it.
     */
    private Value _current;

    /**
     * Create metric node
     * 
     * @param value
     *            The metric value
     * @param parentNode
     *            The parent scope value node
     */
    public NumericScopeMetric(final Number value, final ValueCompound parentNode) {
        super(parentNode);
        // Runs after super, so the lastUpdate child already exists when the current child is
        // looked up or created.
        createValues(value, parentNode);
    }

    @Override
    public void setCurrent(final Number value) {
        _current.setValue(value);
        // Inherited from ScopeMetric; stores System.currentTimeMillis() in the lastUpdate child
        // after the new value has been written.
        updateLastUpdateTime();
    }

    @Override
    public Number getCurrent() {
        return getNumberFromValue(_current);
    }

    private void createByteValues(final ValueCompound parentNode) {
        _current = ValueByte.getValue(CURRENT, parentNode, "", "", (byte) 4, 1,
                        false, null, (byte) 0, Byte.MIN_VALUE, Byte.MAX_VALUE);
    }

    private void createShortValues(final ValueCompound parentNode) {
        _current = ValueShort.getValue(CURRENT, parentNode, "", "", (byte) 4, 1,
                        false, null, (short) 0, Short.MIN_VALUE, Short.MAX_VALUE);
    }

    private void createIntegerValues(final ValueCompound parentNode) {
        _current = ValueInt.getValue(CURRENT, parentNode, "", "", (byte) 4, 1,
                        false, null, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    private void createLongValues(final ValueCompound parentNode) {
        _current = ValueLong.getValue(CURRENT, parentNode, "", "", (byte) 4, 1,
                        false, null, (long) 0, Long.MIN_VALUE, Long.MAX_VALUE);
    }

    private void createFloatValues(final ValueCompound parentNode) {
        // The lower bound is -Float.MAX_VALUE because Float.MIN_VALUE is the smallest positive
        // float, not the most negative one; the double variant below follows the same reasoning.
        _current = ValueFloat.getValue(CURRENT, parentNode, "", "", (byte) 4, 1,
                        false, null, (float) 0, -Float.MAX_VALUE, Float.MAX_VALUE);
    }

    private void createDoubleValues(final ValueCompound parentNode) {
        _current = ValueDouble.getValue(CURRENT, parentNode, "", "", (byte) 4, 1,
                        false, null, (double) 0, -Double.MAX_VALUE, Double.MAX_VALUE);
    }

    protected void createValues(final Number value, final ValueCompound parentNode) {
        final Value nodeValue = parentNode.get(CURRENT);
        // TODO: type check if nodeValue is not null
        if (nodeValue == null) {
            if (value instanceof Byte) {
                createByteValues(parentNode);
            } else if (value instanceof Short) {
                createShortValues(parentNode);
            } else if (value instanceof Integer) {
                createIntegerValues(parentNode);
            } else if (value instanceof Long) {
                createLongValues(parentNode);
            } else if (value instanceof Float) {
                createFloatValues(parentNode);
            } else if (value instanceof Double) {
                createDoubleValues(parentNode);
            } else {
                // Any Number other than the six boxed primitives ends here, for example a
                // BigDecimal or an AtomicInteger.
                throw new InvalidTypeException("Unsupported type for metric value '" + parentNode.getName() + "': "
                                + value.getClass().getName());
            }
        } else {
            _current = nodeValue;
        }
    }

    /**
     * Tests the types in the same order as createValues; a value whose type is none of the first
     * five is cast to ValueDouble.
     */
    protected Number getNumberFromValue(final Value value) {
        if (value.getType() == ValueTypes.T_BYTE) {
            return ((ValueByte) value).get();
        } else if (value.getType() == ValueTypes.T_SHORT) {
            return ((ValueShort) value).get();
        } else if (value.getType() == ValueTypes.T_INTEGER) {
            return ((ValueInt) value).get();
        } else if (value.getType() == ValueTypes.T_LONG) {
            return ((ValueLong) value).get();
        } else if (value.getType() == ValueTypes.T_FLOAT) {
            return ((ValueFloat) value).get();
        } else {
            return ((ValueDouble) value).get();
        }
    }
}
