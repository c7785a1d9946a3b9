/*
 * Stub: small working replacement of the OPC Foundation UA stack type ReferenceDescription (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.ExpandedNodeId;
import org.opcfoundation.ua.builtintypes.QualifiedName;

/**
 * One reference found by a browse.
 */
public class ReferenceDescription
{
    private final ExpandedNodeId _nodeId;
    private final QualifiedName _browseName;

    public ReferenceDescription(ExpandedNodeId nodeId, QualifiedName browseName)
    {
        _nodeId = nodeId;
        _browseName = browseName;
    }

    public ExpandedNodeId getNodeId() { return _nodeId; }
    public QualifiedName getBrowseName() { return _browseName; }
}
