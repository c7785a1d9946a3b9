package de.melletor.util.metrics;

/**
 * Stores a metric-object with its current value and a timestamp of the last update
 *
 */
public interface Metric<T> {

    /**
     * Current value of the metrics-object
     *
     * @param t
     */
    public void setCurrent( T t );

    /**
     * Current value of the metrics-object
     *
     * @return
     */
    public T getCurrent();

    /**
     * Last timestamp, the value was updated
     *
     * @return
     */
    public long getLastUpdateTime();
}
