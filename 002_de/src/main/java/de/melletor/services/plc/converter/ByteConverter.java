/*
 * Maps one raw byte to a Byte and back, one byte per value.
 */
package de.melletor.services.plc.converter;

public class ByteConverter
    extends BaseConverter<Byte>
{
    @Override
    public Byte getValue(byte[] data)
    {
        // Only the first byte is read; any further bytes are ignored.
        return data[0];
    }

    @Override
    public byte[] getBytes(Byte value)
    {
        return new byte[]{value};
    }

    @Override
    public int getByteCount()
    {
        return 1;
    }

}
