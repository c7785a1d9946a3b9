/*
 * Converts an unsigned 16-bit value to and from 2 big-endian bytes, held in an Integer.
 */
package de.melletor.services.plc.converter;

import java.nio.ByteBuffer;

/**
 * Class to encapsulate the S7 16 bit unsigned Integer format
 */
public class UIntConverter
    extends BaseConverter<Integer>
{
    public Integer getValue(byte[] data)
    {
        // Two leading zero bytes make the int read unsigned, e.g. FF FF gives 65535.
        return ByteBuffer.wrap(new byte[]{0,0,data[0],data[1]}).getInt();
    }

    public byte[] getBytes(Integer value)
    {
        byte[] bytes = new byte[getByteCount()];
        ByteBuffer buffer = ByteBuffer.allocate(4).putInt(value.intValue());
        // Skips the upper two bytes of the int, so only the low 16 bits are written.
        buffer.position(2);
        buffer.get(bytes);
        return bytes;
    }

    @Override
    public int getByteCount()
    {
        return 2;
    }
}
