/*
 * Stub: small working replacement of the Prosys OPC UA client SDK class StatusException (commercial, not on
 * Maven Central), with the members the OPC UA service calls. It hands on to Eclipse Milo.
 */
package com.prosysopc.ua;

import org.opcfoundation.ua.builtintypes.StatusCode;

/**
 * An operation ended with a bad status code.
 */
public class StatusException extends Exception
{
    private final StatusCode _statusCode;

    public StatusException(String message, StatusCode statusCode)
    {
        super(message + " (" + statusCode + ")");
        _statusCode = statusCode;
    }

    public StatusCode getStatusCode()
    {
        return _statusCode;
    }
}
