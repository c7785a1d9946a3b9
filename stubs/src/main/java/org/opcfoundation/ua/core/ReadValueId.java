/*
 * Stub: small working replacement of the OPC Foundation UA stack type ReadValueId (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;

/**
 * One attribute of one node to read.
 */
public class ReadValueId
{
    private final NodeId _nodeId;
    private final UnsignedInteger _attributeId;
    private final String _indexRange;
    private final QualifiedName _dataEncoding;

    public ReadValueId(NodeId nodeId, UnsignedInteger attributeId, String indexRange, QualifiedName dataEncoding)
    {
        _nodeId = nodeId;
        _attributeId = attributeId;
        _indexRange = indexRange;
        _dataEncoding = dataEncoding;
    }

    public NodeId getNodeId() { return _nodeId; }
    public UnsignedInteger getAttributeId() { return _attributeId; }
    public String getIndexRange() { return _indexRange; }
    public QualifiedName getDataEncoding() { return _dataEncoding; }
}
