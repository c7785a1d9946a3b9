/*
 * Converts a signed 64-bit integer to and from 8 bytes in big-endian order.
 */
package de.melletor.services.plc.converter;

import java.nio.ByteBuffer;

/**
 * Class to encapsulate the S7 64 bit signed Integer format
 */
public class LIntConverter
    extends BaseConverter<Long>
{
    public Long getValue(byte[] data)
    {
        // Reads the first 8 bytes; fewer than 8 throws BufferUnderflowException.
        return ByteBuffer.wrap(data).getLong();
    }

    public byte[] getBytes(Long value)
    {
        return ByteBuffer.allocate(getByteCount()).putLong(value.longValue()).array();
    }

    @Override
    public int getByteCount()
    {
        return 8;
    }
}
