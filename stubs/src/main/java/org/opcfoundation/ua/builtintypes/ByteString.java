/*
 * Stub: small working replacement of the OPC Foundation UA stack type ByteString (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.builtintypes;

import java.util.Arrays;

/**
 * A string of bytes.
 */
public final class ByteString
{
    private final byte[] _value;

    public ByteString(byte[] value)
    {
        _value = value;
    }

    public byte[] getValue()
    {
        return _value;
    }

    @Override public boolean equals(Object o) { return o instanceof ByteString && Arrays.equals(((ByteString) o)._value, _value); }
    @Override public int hashCode() { return Arrays.hashCode(_value); }
    @Override public String toString() { return Arrays.toString(_value); }
}
