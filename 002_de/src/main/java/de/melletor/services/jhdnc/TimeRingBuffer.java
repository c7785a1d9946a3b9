/*
 * Keeps the last size timestamps in milliseconds in a fixed array used as a circular buffer, and
 * reports whether all of them fall within a window of seconds before a given time. add writes to
 * the slot after the last one written and wraps to slot 0, so once the buffer is full each new
 * timestamp overwrites the oldest. Slots holding -1 count as empty. reset, which the constructor
 * also runs, puts every slot back to -1, so the check stays false until size new timestamps have
 * been added.
 */
package de.melletor.services.jhdnc;

import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Special ring buffer to check for events in the last "x" seconds.
 */
public class TimeRingBuffer {

    private Log LOG = LogFactory.getLog(TimeRingBuffer.class);

    private String _name;
    private final int _size;
    private int _seconds;
    private Long[] _timestamps;
    /**
     * Slot written last, or -1 when nothing has been written since reset.
     */
    private int _index;

    /**
     * Constructs TimeRingBuffer.
     * @param name descriptive name used for logging.
     * @param size size of buffer (number of entries).
     * @param seconds after designated seconds old events are ignored.
     */
    public TimeRingBuffer(String name, int size, int seconds) {
        _name = name;
        _size = size;
        _seconds = seconds;
        _timestamps = new Long[size];
        reset();
    }

    public void reset() {
        LOG.debug(getLogPrefix() + "reset()");
        Arrays.fill(_timestamps, Long.valueOf(-1L));
        _index = -1;
    }

    public void add(Long timestamp) {
        LOG.debug(getLogPrefix() + "add() before " + toString());
        // Example with size 3: index goes -1, 0, 1, 2 and then wraps to 0, so the fourth timestamp
        // replaces the first.
        if (_index >= _size-1) {
            _index = 0;
        } else {
            _index++;
        }
        // timestamp must not be null, because hasEntryInLastSeconds and toString unbox every slot.
        _timestamps[_index] = timestamp;
        LOG.debug(getLogPrefix() + "add() after  " + toString());
    }

    public Long get(int index) {
        // Out-of-range indexes give null, while slots not yet written since reset give -1.
        if (index >= 0 && index <= _size-1) {
            return _timestamps[index];
        } else {
            return null;
        }
    }

    public boolean hasEntryInLastSeconds(long currentTimeMillis) {
        LOG.debug(getLogPrefix() + "hasEntryInLastSeconds(" + currentTimeMillis + ")");
        long lowest = Long.MAX_VALUE;
        int times = 0;
        for (int i=0; i<_timestamps.length; i++) {
            // Only values above -1 count as entries, so a negative timestamp is treated as an
            // empty slot.
            if (_timestamps[i] > -1L) {
                times++;
                if (_timestamps[i] < lowest) {
                    lowest = _timestamps[i];
                }
            }
        }
        LOG.debug(getLogPrefix() + "hasEntryInLastSeconds() lowest  = " + lowest);
        LOG.debug(getLogPrefix() + "hasEntryInLastSeconds() times   = " + times);

        // times reaches size only when every slot is filled, and then the oldest entry decides.
        // Example: size 3, seconds 10, entries 1000, 5000, 9000 and currentTimeMillis 11000 give
        // minTime 1000, and 1000 >= 1000 returns true. At 12000, minTime is 2000 and the result is
        // false.
        if (times >= _size) {
            long minTime = currentTimeMillis - (_seconds * 1000);
            LOG.debug(getLogPrefix() + "hasEntryInLastSeconds() minTime = " + minTime);
            LOG.debug(getLogPrefix() + "hasEntryInLastSeconds() minTime-lowest           in sec = " + (minTime - lowest) / 1000);
            LOG.debug(getLogPrefix() + "hasEntryInLastSeconds() currentTimeMillis-lowest in sec = " + (currentTimeMillis - lowest) / 1000);
            if (lowest >= minTime) {
                LOG.debug(getLogPrefix() + "hasEntryInLastSeconds() return true");
                return true;
            }
        }
        LOG.debug(getLogPrefix() + "hasEntryInLastSeconds() return false");
        return false;
    }

    @Override
    public String toString() {
        long currentTimeMillis = System.currentTimeMillis();
        StringBuilder str = new StringBuilder();
        str.append("currentTimeMillis=" + currentTimeMillis);
        str.append(":");
        str.append("_timestamps.contents=" + Arrays.toString(_timestamps));
        String inSeconds = "[";
        for (int i=0; i < _timestamps.length; i++) {
            long time = _timestamps[i];
            // Empty slots hold -1, so their age shows as roughly the current time in seconds.
            long secs = (currentTimeMillis - time) / 1000;
            if (i > 0) { inSeconds = inSeconds + ","; }
            inSeconds = inSeconds + String.valueOf(secs);
        }
        inSeconds = inSeconds + "]";
        str.append(":");
        str.append(inSeconds);
        return str.toString();
    }

    private String getLogPrefix() {
        return _name + " ";
    }
}
