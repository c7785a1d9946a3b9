/*
 * Converts a 32-bit IEEE 754 float to and from 4 bytes in big-endian order.
 */
package de.melletor.services.plc.converter;

import java.nio.ByteBuffer;

/**
 * Class to encapsulate the S7 32 bit floating point format
 */
public class RealConverter
    extends BaseConverter<Float>
{
    public Float getValue(byte[] data)
    {
        // Reads the first 4 bytes as the float's raw bit pattern.
        return ByteBuffer.wrap(data).getFloat();
    }

    public byte[] getBytes(Float value)
    {
        return ByteBuffer.allocate(getByteCount()).putFloat(value.floatValue()).array();
    }

    @Override
    public int getByteCount()
    {
        return 4;
    }
}
