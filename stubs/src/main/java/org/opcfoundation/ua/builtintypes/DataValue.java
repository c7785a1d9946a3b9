/*
 * Stub: small working replacement of the OPC Foundation UA stack type DataValue (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.builtintypes;

/**
 * A value with its status code and its source and server timestamps.
 */
public final class DataValue
{
    private final Variant _value;
    private final StatusCode _statusCode;
    private final DateTime _sourceTimestamp;
    private final DateTime _serverTimestamp;

    public DataValue(Variant value)
    {
        this(value, StatusCode.GOOD, null, null);
    }

    public DataValue(Variant value, StatusCode statusCode, DateTime sourceTimestamp, DateTime serverTimestamp)
    {
        _value = value;
        _statusCode = statusCode;
        _sourceTimestamp = sourceTimestamp;
        _serverTimestamp = serverTimestamp;
    }

    public Variant getValue()
    {
        return _value;
    }

    public StatusCode getStatusCode()
    {
        return _statusCode;
    }

    public DateTime getSourceTimestamp()
    {
        return _sourceTimestamp;
    }

    public DateTime getServerTimestamp()
    {
        return _serverTimestamp;
    }

    @Override
    public String toString()
    {
        return "DataValue(value=" + _value + ", statusCode=" + _statusCode + ", sourceTimestamp="
                + _sourceTimestamp + ", serverTimestamp=" + _serverTimestamp + ")";
    }
}
