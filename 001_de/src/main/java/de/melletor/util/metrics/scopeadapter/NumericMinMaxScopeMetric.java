package de.melletor.util.metrics.scopeadapter;

import de.melletor.util.exception.InvalidTypeException;
import de.melletor.util.metrics.NumericMinMaxMetric;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueByte;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueDouble;
import de.melletor.util.scope.value.ValueFloat;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.util.scope.value.ValueShort;

/**
 * Handling the metric objects inside the {@link ValueCompound} to do all the operations like {@code factory}, {@code
 * set/get}, etc. on it. Includes min- and max-logic to measure the current,-min-,-max value inside the
 * {@link ValueCompound}
 *
 */
public class NumericMinMaxScopeMetric extends NumericScopeMetric implements NumericMinMaxMetric {

    /**
     * Minimum value of the metric-object
     */
    private Value _min;

    /**
     * Maximum value of the metric-object
     */
    private Value _max;

    /**
     * Whether min and max hold measured values
     */
    private boolean _minMaxSet;

    /**
     * Constructor of the obect. Pass an initial number/value and it's belonging values-node
     *
     * @param value
     * @param node
     */
    @SuppressWarnings("hiding")
    public NumericMinMaxScopeMetric(Number value, ValueCompound node) {
        super(value, node);
        // This runs after the super constructor, so the current value exists before min and max
        // are looked up.
        createValues(value, node);
    }

    /**
     * Set the numeric value and also calculate/update the minimum/maximum of the metric.
     */
    @Override
    public void setCurrent(Number value) {
        // current is stored before min and max are updated.
        super.setCurrent(value);
        updateMinMaxValue(value);
    }

    /**
     * Get the maximum of the metric. The maximum value which was measured over all calls of {@code setCurrent(Number)}
     *
     * @return
     */

    @Override
    public Number getMax() {
        return getNumberFromValue(_max);
    }

    /**
     * Get the minimum of the metric. The minimum value which was measured over all calls of {@code setCurrent(Number)}
     *
     * @return
     */
    @Override
    public Number getMin() {
        return getNumberFromValue(_min);
    }

    /**
     * Checks for new min or max Values and set it.
     */
    protected void updateMinMaxValue(Number value) {
        // If there is no previous min value or new min value is smaller
        if (!_minMaxSet || NumberScopeComparator.compare(_min, value) > 0) {
            // The first value after creation sets the min, whatever it is.
            _min.setValue(value);
        }

        // If there is no previous max value or new max value is bigger
        if (!_minMaxSet || NumberScopeComparator.compare(_max, value) < 0) {
            // The first value after creation likewise sets the max.
            _max.setValue(value);
        }
        _minMaxSet = true;
    }

    private void createByteValues(ValueCompound node) {
        _min = ValueByte.getValue("min", node, "", "", (byte) 4, 1, false, null, (byte) 0, Byte.MIN_VALUE, Byte.MAX_VALUE);
        _max = ValueByte.getValue("max", node, "", "", (byte) 4, 1, false, null, (byte) 0, Byte.MIN_VALUE, Byte.MAX_VALUE);
    }

    private void createShortValues(ValueCompound node) {
        _min = ValueShort.getValue("min", node, "", "", (byte) 4, 1, false, null, (short) 0, Short.MIN_VALUE, Short.MAX_VALUE);
        _max = ValueShort.getValue("max", node, "", "", (byte) 4, 1, false, null, (short) 0, Short.MIN_VALUE, Short.MAX_VALUE);
    }

    private void createIntegerValues(ValueCompound node) {
        _min = ValueInt.getValue("min", node, "", "", (byte) 4, 1, false, null, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        _max = ValueInt.getValue("max", node, "", "", (byte) 4, 1, false, null, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    private void createLongValues(ValueCompound node) {
        _min = ValueLong.getValue("min", node, "", "", (byte) 4, 1, false, null, 0L, Long.MIN_VALUE, Long.MAX_VALUE);
        _max = ValueLong.getValue("max", node, "", "", (byte) 4, 1, false, null, 0L, Long.MIN_VALUE, Long.MAX_VALUE);
    }

    private void createFloatValues(ValueCompound node) {
        _min = ValueFloat.getValue("min", node, "", "", (byte) 4, 1, false, null, 0f, -Float.MAX_VALUE, Float.MAX_VALUE);
        _max = ValueFloat.getValue("max", node, "", "", (byte) 4, 1, false, null, 0f, -Float.MAX_VALUE, Float.MAX_VALUE);
    }

    private void createDoubleValues(ValueCompound node) {
        _min = ValueDouble.getValue("min", node, "", "", (byte) 4, 1, false, null, 0d, -Double.MAX_VALUE, Double.MAX_VALUE);
        _max = ValueDouble.getValue("max", node, "", "", (byte) 4, 1, false, null, 0d, -Double.MAX_VALUE, Double.MAX_VALUE);
    }

    @Override
    protected void createValues(Number value, ValueCompound node) {
        super.createValues(value, node);
        // Only "min" is checked. If it exists, the stored types win over the type of value.
        _min = node.get("min");
        if (_min == null) {
            _minMaxSet = false;
            // The type of the first value decides the storage type of min and max for the life of
            // the node.
            if (value instanceof Byte) {
                createByteValues(node);
            } else if (value instanceof Short) {
                createShortValues(node);
            } else if (value instanceof Integer) {
                createIntegerValues(node);
            } else if (value instanceof Long) {
                createLongValues(node);
            } else if (value instanceof Float) {
                createFloatValues(node);
            } else if (value instanceof Double) {
                createDoubleValues(node);
            } else {
                // Number types other than the six listed, such as BigDecimal, are rejected here.
                throw new InvalidTypeException("Unsupported type for metric value '" + node.getName() + "': " + value.getClass().getName());
            }
        } else {
            // "max" is expected to exist whenever "min" does, since both are always created
            // together above.
            _max = node.get("max");
            // The adapter builds a new wrapper for each call, so the node's lastUpdate, stamped by
            // every setCurrent, tells whether min and max hold measured values.
            _minMaxSet = getLastUpdateTime() != 0;
        }
    }

}
