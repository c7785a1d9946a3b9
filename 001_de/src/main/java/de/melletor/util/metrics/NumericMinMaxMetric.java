package de.melletor.util.metrics;

/**
 * Stores a metric-object with its current, min and max value to {@link Metric}
 *
 */
public interface NumericMinMaxMetric extends Metric<Number> {

    /**
     * Maximum value of the metric. Maximum value which was measured of the {@link #getCurrent()} current value
     *
     * @return
     */
    public Number getMax();

    /**
     * Minimum value of the metric. Minimum value which was measured of the {@link #getCurrent()} current value
     *
     * @return
     */
    public Number getMin();
}
