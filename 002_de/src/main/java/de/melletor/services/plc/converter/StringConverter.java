/*
 * Converts text to and from a fixed-width byte field padded with spaces, using the inherited
 * charset. Encoding fills the field with spaces and then writes the encoded text over it. Decoding
 * removes the trailing spaces and decodes what is left.
 */
package de.melletor.services.plc.converter;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

public class StringConverter
    extends CharsetDataConverter<String>
{
    private final int _byteCount;


    /**
     * The charset stays the inherited ISO-8859-1 default.
     */
    public StringConverter(int byteCount)
    {
        _byteCount = byteCount;
    }

    public StringConverter(int byteCount, Charset charset)
    {
        _byteCount = byteCount;
        setCharset(charset);
    }

    @Override
    public String getValue(byte[] data)
    {
        int length = data.length;
        // strip trailing fill bytes
        while(length > 0 && data[length-1] == getFillByte())
            length--;
        // Spaces that really ended the text are removed as well, so "ab " written and then read
        // back comes out as "ab".
        return new String(data, 0, length, getCharset());
    }

    @Override
    public byte[] getBytes(String value)
    {
        // The field is always getByteCount bytes long, whatever the length of the value.
        byte[] bytes = new byte[getByteCount()];
        Arrays.fill(bytes, getFillByte());
        // An encoded value longer than byteCount is cut to byteCount bytes. Shorter values
        // keep the space padding.
        byte[] encoded = value.getBytes(getCharset());
        ByteBuffer buffer = ByteBuffer.wrap(bytes)
                                      .put(encoded, 0, Math.min(encoded.length, _byteCount));
        return buffer.array();
    }

    @Override
    public int getByteCount()
    {
        return _byteCount;
    }

    private byte getFillByte()
    {
        // The space character is both the padding written and the padding removed on read.
        return ' ';
    }
}
