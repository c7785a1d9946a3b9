/*
 * Stub: small working replacement of the OPC Foundation UA stack type ServiceResultException (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.common;

import org.opcfoundation.ua.builtintypes.StatusCode;

/**
 * A service call ended with a bad status code.
 */
public class ServiceResultException extends Exception
{
    private final StatusCode _statusCode;

    public ServiceResultException(StatusCode statusCode, String message)
    {
        super(message);
        _statusCode = statusCode;
    }

    public StatusCode getStatusCode()
    {
        return _statusCode;
    }
}
