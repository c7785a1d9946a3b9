/*
 * Stub: small working replacement of the OPC Foundation UA stack type ExpandedNodeId (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.builtintypes;

import org.opcfoundation.ua.core.IdType;

/**
 * A node id that names its namespace by URI or by index, as browse results give it.
 */
public final class ExpandedNodeId
{
    private final String _namespaceUri;
    private final int _namespaceIndex;
    private final IdType _idType;
    private final Object _value;

    public ExpandedNodeId(String namespaceUri, int namespaceIndex, IdType idType, Object value)
    {
        _namespaceUri = namespaceUri;
        _namespaceIndex = namespaceIndex;
        _idType = idType;
        _value = value;
    }

    /**
     * @return the namespace URI, or null when the index names the namespace
     */
    public String getNamespaceUri()
    {
        return _namespaceUri;
    }

    public int getNamespaceIndex()
    {
        return _namespaceIndex;
    }

    public IdType getIdType()
    {
        return _idType;
    }

    public Object getValue()
    {
        return _value;
    }

    @Override
    public String toString()
    {
        return (_namespaceUri != null ? "nsu=" + _namespaceUri + ";" : "")
                + NodeId.get(_idType, _namespaceIndex, _value).toString();
    }
}
