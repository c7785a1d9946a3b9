/*
 * Stub: small working replacement of the Prosys OPC UA client SDK class MethodArgumentException (commercial, not on
 * Maven Central), with the members the OPC UA service calls. It hands on to Eclipse Milo.
 */
package com.prosysopc.ua.nodes;

/**
 * The arguments of a method could not be read.
 */
public class MethodArgumentException extends Exception
{
    public MethodArgumentException(String message)
    {
        super(message);
    }

    public MethodArgumentException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
