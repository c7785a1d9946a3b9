/*
 * Stub: small working replacement of the OPC Foundation UA stack type UnsignedByte (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.builtintypes;

/**
 * An unsigned 8-bit value.
 */
public final class UnsignedByte extends Number
{
    private final int _value;

    public UnsignedByte(int value)
    {
        if (value < 0 || value > 0xFF)
            throw new IllegalArgumentException("UnsignedByte out of range: " + value);
        _value = value;
    }

    @Override public int intValue() { return _value; }
    @Override public long longValue() { return _value; }
    @Override public float floatValue() { return _value; }
    @Override public double doubleValue() { return _value; }
    @Override public boolean equals(Object o) { return o instanceof UnsignedByte && ((UnsignedByte) o)._value == _value; }
    @Override public int hashCode() { return _value; }
    @Override public String toString() { return Integer.toString(_value); }
}
