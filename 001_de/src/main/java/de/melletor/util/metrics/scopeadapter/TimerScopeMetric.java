/*
 * Measures a wall-clock duration: start records the current time in a start child and clears the
 * end child, and stop records the end time and publishes end minus start, in milliseconds, as the
 * current value through setCurrent. Start, end and duration are all kept as children of the given
 * scope node.
 */
package de.melletor.util.metrics.scopeadapter;

import de.melletor.util.metrics.TimerMetric;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueLong;

import java.util.Date;

/**
 * Timer metric based on {@code System#currentTimeMillis()}. The current value
 * is the measured duration in milliseconds.
 */
public class TimerScopeMetric extends NumericMinMaxScopeMetric implements TimerMetric {

    public static final String START = "start";
    public static final String END = "end";
    private final ValueLong _start;
    private final ValueLong _end;

    public TimerScopeMetric(final ValueCompound parentNode) {
        super(new Long(0L), parentNode);
        _start = ValueLong.getValue(START, parentNode, "", "", (byte) 4, 1,
                        false, null, 0L, Long.MIN_VALUE, Long.MAX_VALUE);
        _end = ValueLong.getValue(END, parentNode, "", "", (byte) 4, 1, false, null,
                        0L, Long.MIN_VALUE, Long.MAX_VALUE);
    }

    @Override
    public void start() {
        _start.set(System.currentTimeMillis());
        // Zero marks the timer as running, so getEnd returns a Date for time zero until stop is
        // called.
        _end.set(0L);
    }

    @Override
    public void stop() {
        final long start = _start.get();
        final long end = System.currentTimeMillis();
        _end.set(end);
        // Example: a start of 1000 and a stop at 1250 give a current value of 250.
        final long current = end - start;
        setCurrent(Long.valueOf(current));
    }

    /**
     * TimerMetric Implementation
     */
    @Override
    public Date getStart() {
        return new Date(_start.get());
    }

    @Override
    public Date getEnd() {
        return new Date(_end.get());
    }
}
