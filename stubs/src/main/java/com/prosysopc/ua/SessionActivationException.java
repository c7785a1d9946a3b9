/*
 * Stub: small working replacement of the Prosys OPC UA client SDK class SessionActivationException (commercial, not on
 * Maven Central), with the members the OPC UA service calls. It hands on to Eclipse Milo.
 */
package com.prosysopc.ua;

/**
 * The session could not be activated with the given settings.
 */
public class SessionActivationException extends Exception
{
    public SessionActivationException(String message)
    {
        super(message);
    }

    public SessionActivationException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
