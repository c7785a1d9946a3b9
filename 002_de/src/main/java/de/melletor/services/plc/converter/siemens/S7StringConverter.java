/*
 * Converts text to and from the S7 STRING layout: a maximum-length byte, an actual-length byte,
 * then up to maxByteCount encoded bytes. getByteCount reserves the two header bytes on top of
 * maxByteCount. Encoding fills unused bytes with spaces. Decoding ignores the first header byte
 * and reads only as many bytes as the second one gives.
 */
package de.melletor.services.plc.converter.siemens;

import de.melletor.services.plc.converter.CharsetDataConverter;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class S7StringConverter extends CharsetDataConverter<String>
{
    private final int _maxByteCount;
    private Log _logger = LogFactory.getLog(getClass());

    public S7StringConverter(int maxByteCount)
    {
        _maxByteCount = maxByteCount;
    }

    public S7StringConverter(int maxByteCount, Charset charset)
    {
        _maxByteCount = maxByteCount;
        setCharset(charset);
    }

    @Override
    public String getValue(byte[] data)
    {
        // Masking reads the length byte as 0 to 255 instead of a negative number.
        int length = data[1] & 0xFF; // Real length
        if(data.length < length+2)
        {
            _logger.warn("S7String length '"+length+"' from PLC is longer then the byte array length "+data.length+", read only the max possible length!");
            // Example: a 10-byte array whose length byte says 20 is read as its 8 bytes after the
            // header.
            length = data.length-2;
        }
        // Text starts at offset 2, after both header bytes.
        return new String(data, 2, length, getCharset());
    }

    @Override
    public byte[] getBytes(String value)
    {
        // The whole field is filled with spaces first, so any bytes after the text stay spaces.
        byte[] bytes = new byte[getByteCount()];
        Arrays.fill(bytes, getFillByte());
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.put((byte)_maxByteCount);
        // This byte counts encoded bytes, not chars, so it also holds for multi-byte charsets.
        byte[] encoded = value.getBytes(getCharset());
        int length = Math.min(encoded.length, _maxByteCount);
        buffer.put((byte)length);
        // Text longer than maxByteCount is cut to maxByteCount bytes. Unused bytes stay spaces.
        buffer.put(encoded, 0, length);
        return buffer.array();
    }

    @Override
    public String toString(String value)
    {
        // Adds the maximum length to the text, e.g. "abc [MaxLen=10]".
        return value+" [MaxLen="+_maxByteCount+"]";
    }

    @Override
    public int getByteCount()
    {
        // Example: maxByteCount 254 gives a 256-byte field.
        return _maxByteCount+2;
    }

    private byte getFillByte()
    {
        return ' ';
    }
}
