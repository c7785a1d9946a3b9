/*
 * Stub: small working replacement of the Prosys OPC UA client SDK class AddressSpaceException (commercial, not on
 * Maven Central), with the members the OPC UA service calls. It hands on to Eclipse Milo.
 */
package com.prosysopc.ua.client;

/**
 * A node of the address space is missing or is not of the asked kind.
 */
public class AddressSpaceException extends Exception
{
    public AddressSpaceException(String message)
    {
        super(message);
    }

    public AddressSpaceException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
