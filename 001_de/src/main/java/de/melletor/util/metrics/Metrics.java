package de.melletor.util.metrics;

import de.melletor.util.metrics.scopeadapter.Metrics2ScopeAdapter;

import java.util.Date;

/**
 * Metrics class to handle metrics values
 *
 */
public class Metrics {

    /**
     * Key subnode-name for timer-objects
     */
    public static final String TIMING = "timing";

    /**
     * Key subnode-name for counter-objects
     */
    public static final String COUNT = "count";

    /**
     * Start a timer/stopwatch with name {@code name} and below the path-node {@code path}.<br>
     * The timer may be stopped with {@link Metrics#stopTimer(String, String)} or {@link TimerMetric#stop()}
     *
     * @param name
     * @param path
     * @return The timer object
     */
    public static TimerMetric startTimer(String name, String path) {
        // name is appended to path with a dot and the result is split on dots, so a dotted name
        // nests deeper: name "b.c" under path "a" ends up at node a.b.c.
        return getMetricsAdapter().startTimer(name, path);
    }

    /**
     * Stop the timer with the name {@code name} below the path-node {@code path}.<br>
     * The timer may be started again with {@link Metrics#startTimer(String, String)} or {@link TimerMetric#start()}
     *
     * @param name
     * @param path
     * @return The timer object
     */
    public static TimerMetric stopTimer(String name, String path) {
        // A new timer object is built over the node for name and path, so this reaches the timer
        // started with the same name and path only through that node.
        return getMetricsAdapter().stopTimer(name, path);
    }

    /**
     * Get/create a numeric object to handle the numeric metric values. Which will be stored in the path-node {@code path} with
     * the name {@code name}.<br>
     * If the numeric value may vary significantly, use {@link Metrics#setWithMinMax(Number, String, String)}.
     *
     * @param value
     * @param name
     * @param path
     * @return Numeric metric object.
     */
    public static NumericMetric set(Number value, String name, String path) {
        // The adapter calls setCurrent right after construction; createNumeric skips that call and
        // leaves the stored value alone.
        return getMetricsAdapter().set(value, name, path);
    }

    /**
     * Get/create a numeric object to handle the numeric metric values. Which will be stored in the path-node {@code path} with
     * the name {@code name}.<br>
     * The min-max values of the specific measured value will be stored with too.
     *
     * @param value
     * @param name
     * @param path
     * @return Numeric metric object.
     */
    public static NumericMinMaxMetric setWithMinMax(Number value, String name, String path) {
        // setCurrent also folds value into min and max, where a stored min or max of 0 is taken as
        // unset.
        return getMetricsAdapter().setWithMinMax(value, name, path);
    }

    /**
     * Get/create a string object to handle the metric string values. Which will be stored in the path-node {@code path} with
     * the name {@code name}.
     *
     * @param value
     * @param name
     * @param path
     * @return Text metric object.
     */
    public static Metric<String> set(String value, String name, String path) {
        // Each call returns a new wrapper, but wrappers for the same name and path work on the
        // same node.
        return getMetricsAdapter().set(value, name, path);
    }

    /**
     * Get/create a date object to handle the metric date values. Which will be stored in the path-node {@code path} with
     * the name {@code name}.
     *
     * @param value
     * @param name
     * @param path
     * @return Date metric object.
     */
    public static Metric<Date> set(Date value, String name, String path) {
        return getMetricsAdapter().set(value, name, path);
    }

    /**
     * Get/create a numerical counting metric object to handle the metric counting values. Which will be stored in the path-node
     * {@code path} with the name {@code name}. Every call of {@code increment()} will increase the value by 1
     *
     * @param name
     * @param path
     * @return Counter metric object.
     */
    public static NumericMetric increment(String name, String path) {
        // The counter keeps the numeric type already stored at this node. A counter with no stored
        // value yet is created as a Long.
        return getMetricsAdapter().increment(name, path);
    }

    /**
     * Get/create a numerical counting metric object to handle the metric counting values. Which will be stored in the path-node
     * {@code path} with the name {@code name}. Every call of {@code increment()} will increase the value by 1 and store
     * current/min/max value
     *
     * @param name
     * @param path
     * @return Counter metric object with min/max values.
     */
    public static NumericMinMaxMetric incrementWithMinMax(String name, String path) {
        // min and max follow each step, so a counter moved 0, 1, 2 keeps max 2.
        return getMetricsAdapter().incrementWithMinMax(name, path);
    }

    /**
     * Create a new numeric object to handle the numeric metric values. Which will be stored in the path-node {@code path} with
     * the name {@code name}.<br>
     * If the numeric value may vary significantly, use {@link Metrics#set(Number, String, String)}.
     *
     * @param value
     * @param name
     * @param path
     * @return Numeric metric object.
     */
    public static NumericMetric createNumeric(Number value, String name, String path) {
        // No setCurrent call here, so min, max and the last-update time are not touched.
        return getMetricsAdapter().createNumeric(value, name, path);
    }

    /**
     * Create a new numeric object to handle the numeric metric values. Which will be stored in the path-node {@code path} with
     * the name {@code name}.<br>
     * The min-max values of the specific measured value will be stored with too.
     *
     * @param value
     * @param name
     * @param path
     * @return Numeric metric object.
     */
    public static NumericMinMaxMetric createNumericWithMinMax(Number value, String name, String path) {
        // Unlike setWithMinMax, this does not call setCurrent, so existing min and max values stay
        // as they are.
        return getMetricsAdapter().createNumericWithMinMax(value, name, path);
    }

    /**
     * Create a new string object to handle the metric string values. Which will be stored in the path-node {@code path} with
     * the name {@code name}.
     *
     * @param name
     * @param path
     * @return Text metric object.
     */
    public static Metric<String> createString(String name, String path) {
        // The wrapper is built with "" as its initial value.
        return getMetricsAdapter().createString(name, path);
    }

    /**
     * Create a new date object to handle the metric date values. Which will be stored in the path-node {@code path} with
     * the name {@code name}.
     *
     * @param name
     * @param path
     * @return Date metric object.
     */
    public static Metric<Date> createDate(String name, String path) {
        // The wrapper is built with the current time as its initial value.
        return getMetricsAdapter().createDate(name, path);
    }

    /**
     * Get/create a numerical counting metric object to handle the metric counting values. Which will be stored in the path-node
     * {@code path} with the name {@code name}. Every call of {@code decrement()} will decrease the value by 1 and store
     * current/min/max value
     *
     * @param name
     * @param path
     * @return Counter metric object with min/max values.
     */
    public static NumericMinMaxMetric decrementWithMinMax(String name, String path) {
        return getMetricsAdapter().decrementWithMinMax(name, path);
    }

    /**
     * Get/create a numerical counting metric object to handle the metric counting values. Which will be stored in the path-node
     * {@code path} with the name {@code name}. Every call of {@code decrement()} will decrease the value by 1
     *
     * @param name
     * @param path
     * @return Counter metric object.
     */
    public static NumericMetric decrement(String name, String path) {
        // As with increment, a counter with no stored value yet is created as a Long.
        return getMetricsAdapter().decrement(name, path);
    }

    /**
     * Get/create the {@link MetricsAdapter} which handles all the requests of the metric-interface.
     *
     * @return
     */
    private static MetricsAdapter getMetricsAdapter() {
        // This is resolved on every call, and getInstance is static synchronized, so each metric
        // call briefly takes the adapter's class lock.
        return Metrics2ScopeAdapter.getInstance();
    }
}
