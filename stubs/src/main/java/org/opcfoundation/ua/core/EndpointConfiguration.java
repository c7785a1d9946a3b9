/*
 * Stub: small working replacement of the OPC Foundation UA stack type EndpointConfiguration (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.core;

/**
 * Size limits of the messages the client accepts.
 */
public class EndpointConfiguration
{
    private int _maxByteStringLength;
    private int _maxArrayLength;

    public int getMaxByteStringLength() { return _maxByteStringLength; }
    public void setMaxByteStringLength(int maxByteStringLength) { _maxByteStringLength = maxByteStringLength; }
    public int getMaxArrayLength() { return _maxArrayLength; }
    public void setMaxArrayLength(int maxArrayLength) { _maxArrayLength = maxArrayLength; }
}
