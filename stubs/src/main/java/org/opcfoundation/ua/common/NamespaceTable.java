/*
 * Stub: small working replacement of the OPC Foundation UA stack type NamespaceTable (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.common;

import org.opcfoundation.ua.builtintypes.ExpandedNodeId;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.StatusCode;

/**
 * The namespace URIs of a server; the position of a URI is its namespace index.
 */
public class NamespaceTable
{
    /** Bad_NodeIdUnknown */
    private static final StatusCode NODE_ID_UNKNOWN = new StatusCode(0x80340000L);

    private final String[] _uris;

    public NamespaceTable(String[] uris)
    {
        _uris = uris.clone();
    }

    /**
     * @return the index of the URI, or -1 if the server has no such namespace
     */
    public int getIndex(String uri)
    {
        for (int i = 0; i < _uris.length; i++) {
            if (_uris[i] != null && _uris[i].equals(uri))
                return i;
        }
        return -1;
    }

    public String[] toArray()
    {
        return _uris.clone();
    }

    /**
     * Resolves the namespace URI of an expanded node id to its index.
     */
    public NodeId toNodeId(ExpandedNodeId expandedNodeId) throws ServiceResultException
    {
        int index = expandedNodeId.getNamespaceIndex();
        if (expandedNodeId.getNamespaceUri() != null) {
            index = getIndex(expandedNodeId.getNamespaceUri());
            if (index < 0)
                throw new ServiceResultException(NODE_ID_UNKNOWN, "Namespace not in table: " + expandedNodeId);
        }
        return NodeId.get(expandedNodeId.getIdType(), index, expandedNodeId.getValue());
    }
}
