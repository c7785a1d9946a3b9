/*
 * Stub: small working replacement of the OPC Foundation UA stack type Attributes (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * Attribute ids.
 */
public final class Attributes
{
    public static final UnsignedInteger Value = new UnsignedInteger(13);

    private Attributes()
    {
    }
}
