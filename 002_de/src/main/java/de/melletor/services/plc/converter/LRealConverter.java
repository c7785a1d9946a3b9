/*
 * Converts a 64-bit IEEE 754 double to and from 8 bytes in big-endian order.
 */
package de.melletor.services.plc.converter;

import java.nio.ByteBuffer;

/**
 * Represents a 64 bit floating point value
 */
public class LRealConverter
    extends BaseConverter<Double>
{
    public Double getValue(byte[] data)
    {
        // Reads the first 8 bytes as the double's raw bit pattern.
        return ByteBuffer.wrap(data).getDouble();
    }

    public byte[] getBytes(Double value)
    {
        return ByteBuffer.allocate(getByteCount()).putDouble(value.doubleValue()).array();
    }

    @Override
    public int getByteCount()
    {
        return 8;
    }
}
