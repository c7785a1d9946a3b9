/*
 * Stub: small working replacement of the Prosys OPC UA client SDK class ServerConnectionException (commercial, not on
 * Maven Central), with the members the OPC UA service calls. It hands on to Eclipse Milo.
 */
package com.prosysopc.ua.client;

/**
 * The server could not be reached or refused the connection.
 */
public class ServerConnectionException extends ConnectException
{
    public ServerConnectionException(String message)
    {
        super(message);
    }

    public ServerConnectionException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
