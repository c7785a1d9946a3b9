/*
 * Converts an unsigned 64-bit value to and from 8 big-endian bytes as a BigInteger.
 */
package de.melletor.services.plc.converter;

import java.math.BigInteger;

/**
 * Class to encapsulate the S7 64 bit unsigned Integer format
 */
public class ULIntConverter
    extends BaseConverter<BigInteger>
{
    @Override
    public BigInteger getValue(byte[] data)
    {
        // Signum 1 reads the bytes as a positive magnitude, so eight 0xFF bytes give 2^64-1 and
        // not -1.
        return new BigInteger(1, data);
    }

    @Override
    public byte[] getBytes(BigInteger value)
    {
        byte[] bytes = new byte[getByteCount()];
        // toByteArray can be longer than 8 bytes, e.g. 9 bytes with a leading zero sign byte for
        // 2^64-1, or shorter, e.g. 1 byte for value 1; copying its last actualLength bytes
        // right-aligned handles both cases and zero-fills the left.
        byte[] valueBytes = value.toByteArray();
        int actualLength = Math.min(getByteCount(), valueBytes.length);
        System.arraycopy(valueBytes, valueBytes.length-actualLength, bytes, getByteCount()-actualLength, actualLength);
        return bytes;
    }

    @Override
    public int getByteCount()
    {
        return 8;
    }

}
