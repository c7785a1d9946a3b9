/*
 * Stub: small working replacement of the OPC Foundation UA stack type StatusCode (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.builtintypes;

/**
 * The 32-bit status code of an operation; the two top bits tell good (00), uncertain (01) or
 * bad (10).
 */
public final class StatusCode
{
    public static final StatusCode GOOD = new StatusCode(0L);

    private final long _value;

    public StatusCode(long value)
    {
        _value = value & 0xFFFFFFFFL;
    }

    public long getValue()
    {
        return _value;
    }

    public boolean isGood()
    {
        return (_value & 0xC0000000L) == 0;
    }

    public boolean isBad()
    {
        return (_value & 0x80000000L) != 0;
    }

    @Override public boolean equals(Object o) { return o instanceof StatusCode && ((StatusCode) o)._value == _value; }
    @Override public int hashCode() { return Long.hashCode(_value); }
    @Override public String toString() { return String.format("StatusCode[0x%08X]", _value); }
}
