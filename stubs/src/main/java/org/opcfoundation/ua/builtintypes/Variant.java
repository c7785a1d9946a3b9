/*
 * Stub: small working replacement of the OPC Foundation UA stack type Variant (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.builtintypes;

import java.util.Arrays;

/**
 * Holds a value of any OPC UA type: a Java object, an unsigned or DateTime value of this
 * package, or an array of them.
 */
public final class Variant
{
    private final Object _value;

    public Variant(Object value)
    {
        _value = value;
    }

    public Object getValue()
    {
        return _value;
    }

    public boolean booleanValue()
    {
        return (Boolean) _value;
    }

    public byte byteValue()
    {
        return ((Number) _value).byteValue();
    }

    public short shortValue()
    {
        return ((Number) _value).shortValue();
    }

    public int intValue()
    {
        return ((Number) _value).intValue();
    }

    public long longValue()
    {
        return ((Number) _value).longValue();
    }

    public float floatValue()
    {
        return ((Number) _value).floatValue();
    }

    public double doubleValue()
    {
        return ((Number) _value).doubleValue();
    }

    @Override
    public String toString()
    {
        if (_value instanceof Object[])
            return Arrays.toString((Object[]) _value);
        if (_value instanceof byte[])
            return Arrays.toString((byte[]) _value);
        return String.valueOf(_value);
    }
}
