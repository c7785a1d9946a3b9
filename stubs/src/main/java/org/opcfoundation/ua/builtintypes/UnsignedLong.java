/*
 * Stub: small working replacement of the OPC Foundation UA stack type UnsignedLong (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.builtintypes;

import java.math.BigInteger;

/**
 * An unsigned 64-bit value.
 */
public final class UnsignedLong extends Number
{
    private static final BigInteger MAX = new BigInteger("18446744073709551615");

    private final BigInteger _value;

    public UnsignedLong(long value)
    {
        this(BigInteger.valueOf(value));
    }

    public UnsignedLong(String value)
    {
        this(new BigInteger(value));
    }

    public UnsignedLong(BigInteger value)
    {
        if (value.signum() < 0 || value.compareTo(MAX) > 0)
            throw new IllegalArgumentException("UnsignedLong out of range: " + value);
        _value = value;
    }

    public BigInteger bigIntegerValue() { return _value; }
    @Override public int intValue() { return _value.intValue(); }
    @Override public long longValue() { return _value.longValue(); }
    @Override public float floatValue() { return _value.floatValue(); }
    @Override public double doubleValue() { return _value.doubleValue(); }
    @Override public boolean equals(Object o) { return o instanceof UnsignedLong && ((UnsignedLong) o)._value.equals(_value); }
    @Override public int hashCode() { return _value.hashCode(); }
    @Override public String toString() { return _value.toString(); }
}
