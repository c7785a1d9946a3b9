package de.melletor.util.metrics;

import java.util.Date;

/**
 * Stores a timer-metric-objects with current,-min-,max- value to {@link NumericMinMaxMetric} and holds the start and
 * end-time of the timer/stopwatch.
 *
 */
public interface TimerMetric extends NumericMinMaxMetric {

    /**
     * Timestamp when the timer/stopwatch was stopped the last time
     *
     * @return
     */
    public Date getEnd();

    /**
     * Timestamp when the timer/stopwatch was started the last time
     *
     * @return
     */
    public Date getStart();

    /**
     * Stop the instance of the timer-metric to stop the timer/stopwatch
     */
    public void stop();

    /**
     * Start the instance of the timer-metric to start the timer/stopwatch
     */
    public void start();
}
