/*
 * Stub: small working replacement of the OPC Foundation UA stack type DateTime (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.builtintypes;

import java.time.Instant;
import java.util.Calendar;

/**
 * A point in time, held as the stack holds it: 100-nanosecond ticks since 1601-01-01 UTC.
 */
public final class DateTime
{
    private static final long MILLIS_1601_TO_1970 = 11644473600000L;

    private final long _value;

    public DateTime(long value)
    {
        _value = value;
    }

    public DateTime(Calendar time)
    {
        this((time.getTimeInMillis() + MILLIS_1601_TO_1970) * 10000L);
    }

    public long getTimeInMillis()
    {
        return Math.floorDiv(_value, 10000L) - MILLIS_1601_TO_1970;
    }

    public long getValue()
    {
        return _value;
    }

    @Override public boolean equals(Object o) { return o instanceof DateTime && ((DateTime) o)._value == _value; }
    @Override public int hashCode() { return Long.hashCode(_value); }
    @Override public String toString() { return Instant.ofEpochMilli(getTimeInMillis()).toString(); }
}
