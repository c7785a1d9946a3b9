/*
 * Stub: small working replacement of the OPC Foundation UA stack type Argument (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.NodeId;

/**
 * An input or output argument of a method.
 */
public class Argument
{
    private final String _name;
    private final NodeId _dataType;

    public Argument(String name, NodeId dataType)
    {
        _name = name;
        _dataType = dataType;
    }

    public String getName() { return _name; }
    public NodeId getDataType() { return _dataType; }
}
