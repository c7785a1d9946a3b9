/*
 * Stub: small working replacement of the OPC Foundation UA stack type LocalizedText (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.builtintypes;

import java.util.Locale;

/**
 * A text in a language.
 */
public final class LocalizedText
{
    private final String _text;
    private final Locale _locale;

    public LocalizedText(String text, Locale locale)
    {
        _text = text;
        _locale = locale;
    }

    public String getText()
    {
        return _text;
    }

    public Locale getLocale()
    {
        return _locale;
    }

    @Override
    public String toString()
    {
        return _text;
    }
}
