/*
 * Stub: small working replacement of the OPC Foundation UA stack type UnsignedInteger (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.builtintypes;

/**
 * An unsigned 32-bit value.
 */
public final class UnsignedInteger extends Number
{
    private final long _value;

    public UnsignedInteger(long value)
    {
        if (value < 0 || value > 0xFFFFFFFFL)
            throw new IllegalArgumentException("UnsignedInteger out of range: " + value);
        _value = value;
    }

    @Override public int intValue() { return (int) _value; }
    @Override public long longValue() { return _value; }
    @Override public float floatValue() { return _value; }
    @Override public double doubleValue() { return _value; }
    @Override public boolean equals(Object o) { return o instanceof UnsignedInteger && ((UnsignedInteger) o)._value == _value; }
    @Override public int hashCode() { return Long.hashCode(_value); }
    @Override public String toString() { return Long.toString(_value); }
}
