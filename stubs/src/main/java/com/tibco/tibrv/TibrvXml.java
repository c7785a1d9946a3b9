/*
 * Stand-in for the TIBCO Rendezvous Java API (not to be had): an XML field value of a message of the
 * loopback message bus in this package.
 */
package com.tibco.tibrv;

public class TibrvXml
{
    private final byte[] _bytes;

    public TibrvXml(byte[] bytes)
    {
        _bytes = bytes;
    }

    public byte[] getBytes()
    {
        return _bytes;
    }

    @Override
    public String toString()
    {
        return new String(_bytes);
    }
}
