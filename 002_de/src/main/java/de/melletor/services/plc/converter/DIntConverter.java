/*
 * Converts a signed 32-bit integer to and from 4 bytes in big-endian order, which is ByteBuffer's
 * default.
 */
package de.melletor.services.plc.converter;

import java.nio.ByteBuffer;

/**
 * Class to encapsulate the S7 32 bit signed Integer format
 */
public class DIntConverter
    extends BaseConverter<Integer>
{
    public Integer getValue(byte[] data)
    {
        // Reads the first 4 bytes; fewer than 4 throws BufferUnderflowException.
        return ByteBuffer.wrap(data).getInt();
    }

    public byte[] getBytes(Integer value)
    {
        return ByteBuffer.allocate(getByteCount()).putInt(value.intValue()).array();
    }

    @Override
    public int getByteCount()
    {
        return 4;
    }
}
