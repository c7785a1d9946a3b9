/*
 * Stub: small working replacement of the Prosys OPC UA client SDK class ServiceException (commercial, not on
 * Maven Central), with the members the OPC UA service calls. It hands on to Eclipse Milo.
 */
package com.prosysopc.ua;

/**
 * A service request to the server failed.
 */
public class ServiceException extends Exception
{
    public ServiceException(String message)
    {
        super(message);
    }

    public ServiceException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
