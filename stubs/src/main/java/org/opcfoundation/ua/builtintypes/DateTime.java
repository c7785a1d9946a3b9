/*
 * Stub: small working replacement of the OPC Foundation UA stack type DateTime (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.builtintypes;

import java.time.Instant;

/**
 * A point in time, held as milliseconds since 1970-01-01 UTC as its callers use it.
 */
public final class DateTime
{
    private final long _value;

    public DateTime(long value)
    {
        _value = value;
    }

    public long getValue()
    {
        return _value;
    }

    @Override public boolean equals(Object o) { return o instanceof DateTime && ((DateTime) o)._value == _value; }
    @Override public int hashCode() { return Long.hashCode(_value); }
    @Override public String toString() { return Instant.ofEpochMilli(_value).toString(); }
}
