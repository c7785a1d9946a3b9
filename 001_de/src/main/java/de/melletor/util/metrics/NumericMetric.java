package de.melletor.util.metrics;

/**
 * Stores a numeric metric-object with its current value to {@link Metric}
 *
 */
public interface NumericMetric extends Metric<Number> {

}
