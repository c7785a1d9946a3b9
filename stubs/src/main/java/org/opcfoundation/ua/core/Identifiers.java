/*
 * Stub: small working replacement of the OPC Foundation UA stack type Identifiers (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.NodeId;

/**
 * Node ids of the standard address space.
 */
public final class Identifiers
{
    public static final NodeId RootFolder = new NodeId(0, 84);

    private Identifiers()
    {
    }
}
