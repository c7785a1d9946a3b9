/*
 * Converts a signed 16-bit integer to and from 2 bytes in big-endian order.
 */
package de.melletor.services.plc.converter;

import java.nio.ByteBuffer;

/**
 * Class to encapsulate the S7 16 bit signed Integer format
 */
public class IntConverter
    extends BaseConverter<Short>
{
    @Override
    public Short getValue(byte[] data)
    {
        // Example: bytes 0xFF 0xFE decode to -2, and 0x01 0x00 decode to 256.
        return ByteBuffer.wrap(data).getShort();
    }

    @Override
    public byte[] getBytes(Short value)
    {
        return ByteBuffer.allocate(getByteCount()).putShort(value.shortValue()).array();
    }

    @Override
    public int getByteCount()
    {
        return 2;
    }
}
