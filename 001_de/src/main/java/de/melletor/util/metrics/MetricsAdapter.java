package de.melletor.util.metrics;

import java.util.Date;

/**
 * Interface definition to handle all the requests operations for the metric itself.
 *
 */
public interface MetricsAdapter {

    /**
     * Get/create a numeric object with min/max values to handle the numeric metric values. Which will be stored in the path-node
     * {@code path} with the name {@code name}. If the numeric value may vary significantly, use {@link Metrics#set(Number, String, String)}. Will
     * store current/min/max values of the specific measured value.
     *
     * @param value
     * @param name
     * @param path
     * @return Numeric metric object.
     */
    public NumericMinMaxMetric createNumericWithMinMax( Number value, String name, String path );

    /**
     * Get/create a numeric object to handle the numeric metric values. Which will be stored in the path-node {@code path} with the name {@code name}.
     * If the numeric value may vary significantly, use {@link Metrics#set(Number, String, String)}.
     *
     * @param value
     * @param name
     * @param path
     * @return Numeric metric object.
     */
    public NumericMetric createNumeric( Number value, String name, String path );

    /**
     * Get/create a string object to handle the metric string values. Which will be stored in the path-node {@code path} with the name {@code name}.
     *
     * @param name
     * @param path
     * @return
     */
    public Metric<String> createString( String name, String path );

    /**
     * Get/create a date object to handle the metric date values. Which will be stored in the path-node {@code path} with the name {@code name}.
     *
     * @param name
     * @param path
     * @return
     */
    public Metric<Date> createDate( String name, String path );

    /**
     * Get/create a numeric object with min/max values to handle the numeric metric values. Which will be stored in the path-node {@code path} with the name {@code name}.
     * If the numeric value may vary significantly, use {@link Metrics#setWithMinMax(Number, String, String)} Will
     * store current/min/max values of the specific measured value.
     *
     * @param value
     * @param name
     * @param path
     * @return Numeric metric object.
     */
    public NumericMinMaxMetric setWithMinMax( Number value, String name, String path );

    /**
     * Get/create a numeric object to handle the numeric metric values. Which will be stored in the path-node {@code path} with the name {@code name}.
     * If the numeric value may vary significantly, use {@link Metrics#setWithMinMax(Number, String, String)}.
     *
     * @param value
     * @param name
     * @param path
     * @return Numeric metric object.
     */
    public NumericMetric set( Number value, String name, String path );

    /**
     * Get/create a string object to handle the metric string values. Which will be stored in the path-node {@code path} with the name {@code name}.
     *
     * @param value
     * @param name
     * @param path
     * @return
     */
    public Metric<String> set( String value, String name, String path );

    /**
     * Get/create a date object to handle the metric date values. Which will be stored in the path-node {@code path} with the name {@code name}.
     *
     * @param value
     * @param name
     * @param path
     * @return
     */
    public Metric<Date> set( Date value, String name, String path );

    /**
     * Get/create a numerical metric object to increase/count the metric values. Which will be stored in the path-node {@code path} with the name {@code name}.
     * Every call of {@code increment()} will increase the value by 1
     *
     * @param name
     * @param path
     * @return Counter metric object.
     */
    public NumericMetric increment( String name, String path );

    /**
     * Get/create a numerical metric object to decrease/count the metric values. Which will be stored in the path-node {@code path} with the name {@code name}.
     * Every call of {@code decrement()} will decrease the value by 1
     *
     * @param name
     * @param path
     * @return Counter metric object.
     */
    public NumericMetric decrement( String name, String path );

    /**
     * Get/create a numerical metric object with min/max values to increase/count the metric value. Which will be stored in the path-node {@code path} with the name {@code name}.
     * Every call of {@code increment()} will increase the value by 1 and min/max values
     *
     * @param name
     * @param path
     * @return Counter metric object.
     */
    public NumericMinMaxMetric incrementWithMinMax( String name, String path );

    /**
     * Get/create a numerical metric object with min/max values to decrease/count the metric value. Which will be stored in the path-node {@code path} with the name {@code name}.
     * Every call of {@code decrement()} will decrease the value by 1 and min/max values
     *
     * @param name
     * @param path
     * @return Counter metric object.
     */
    public NumericMinMaxMetric decrementWithMinMax( String name, String path );

    /**
     * Get/create a timer metric object which will be stored in the path-node {@code path} with the name {@code name}.
     *
     * @param name
     * @param path
     * @return Timer metric object.
     */
    public TimerMetric startTimer( String name, String path );

    /**
     * Get/create the timer-object and stop the timer/stopwatch. Which will be stored in the path-node {@code path} with the name {@code name}.
     *
     * @param name
     * @param path
     * @return Timer metric object.
     */
    public TimerMetric stopTimer( String name, String path );
}
