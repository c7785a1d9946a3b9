/*
 * Converts an unsigned 32-bit value to and from 4 big-endian bytes, held in a Long so that values
 * above 2147483647 stay positive.
 */
package de.melletor.services.plc.converter;

import java.nio.ByteBuffer;

/**
 * Class to encapsulate the S7 32 bit unsigned Integer format
 */
public class UDIntConverter
    extends BaseConverter<Long>
{
    @Override
    public Long getValue(byte[] data)
    {
        // Putting four zero bytes in front and reading a long gives the unsigned value, e.g. FF FF
        // FF FF becomes 4294967295.
        return ByteBuffer.wrap(new byte[]{0,0,0,0,data[0],data[1],data[2],data[3]})
                         .getLong();
    }

    @Override
    public byte[] getBytes(Long value)
    {
        byte[] bytes = new byte[getByteCount()];
        ByteBuffer buffer = ByteBuffer.allocate(8).putLong(value.longValue());
        // Position 4 skips the upper half of the 8-byte long, so only the low 32 bits are copied
        // and any higher bits are dropped.
        buffer.position(4);
        buffer.get(bytes);
        return bytes;
    }

    @Override
    public int getByteCount()
    {
        return 4;
    }
}
