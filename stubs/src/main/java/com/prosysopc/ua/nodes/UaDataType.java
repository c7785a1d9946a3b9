/*
 * Stub: small working replacement of the Prosys OPC UA client SDK class UaDataType (commercial, not on
 * Maven Central), with the members the OPC UA service calls. It hands on to Eclipse Milo.
 */
package com.prosysopc.ua.nodes;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;

/**
 * A data type node of the server.
 */
public class UaDataType
{
    private final NodeId _nodeId;
    private final QualifiedName _browseName;

    public UaDataType(NodeId nodeId, QualifiedName browseName)
    {
        _nodeId = nodeId;
        _browseName = browseName;
    }

    public NodeId getNodeId() { return _nodeId; }
    public QualifiedName getBrowseName() { return _browseName; }

    @Override
    public String toString()
    {
        return String.valueOf(_browseName);
    }
}
