/*
 * Stub: small working replacement of the Prosys OPC UA client SDK class ConnectException (commercial, not on
 * Maven Central), with the members the OPC UA service calls. It hands on to Eclipse Milo.
 */
package com.prosysopc.ua.client;

/**
 * The client could not connect to the server.
 */
public class ConnectException extends Exception
{
    public ConnectException(String message)
    {
        super(message);
    }

    public ConnectException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
