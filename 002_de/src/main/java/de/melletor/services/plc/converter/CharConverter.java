/*
 * Maps one byte to a character and back, reading the byte as an unsigned code from 0 to 255.
 */
package de.melletor.services.plc.converter;

public class CharConverter
    extends BaseConverter<Character>
{
    @Override
    public Character getValue(byte[] data)
    {
        // Masking with 0xFF keeps high bytes positive, e.g. byte -23 becomes character 233.
        return (char)(data[0] & 0xFF);
    }

    @Override
    public byte[] getBytes(Character value)
    {
        return new byte[]{(byte)value.charValue()};
    }

    @Override
    public int getByteCount()
    {
        return 1;
    }
}
