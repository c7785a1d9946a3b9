/*
 * Base for text converters that encode and decode with a selectable Charset, which subclasses read
 * through getCharset.
 */
package de.melletor.services.plc.converter;

import de.melletor.services.plc.DataConverter;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class CharsetDataConverter<T>
    implements DataConverter<T>
{
    /**
     * ISO-8859-1 maps each byte to exactly one character and back, so this is the default until
     * setCharset is called.
     */
    private Charset _charset = StandardCharsets.ISO_8859_1;

    public void setCharset(Charset charset)
    {
        _charset = charset;
    }

    public Charset getCharset()
    {
        return _charset;
    }

    @Override
    public String toString(T value)
    {
        return value.toString();
    }

}
