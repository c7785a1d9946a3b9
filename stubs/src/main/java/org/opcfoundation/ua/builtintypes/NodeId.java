/*
 * Stub: small working replacement of the OPC Foundation UA stack type NodeId (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.builtintypes;

import java.util.Arrays;
import java.util.Objects;

import org.opcfoundation.ua.core.IdType;

/**
 * The id of a node: namespace index and a numeric (UnsignedInteger), string, GUID or opaque
 * (byte[]) identifier.
 */
public final class NodeId
{
    private final int _namespaceIndex;
    private final IdType _idType;
    private final Object _value;

    public NodeId(int namespaceIndex, IdType idType, Object value)
    {
        _namespaceIndex = namespaceIndex;
        _idType = idType;
        _value = value;
    }

    public NodeId(int namespaceIndex, int value)
    {
        this(namespaceIndex, IdType.Numeric, new UnsignedInteger(value));
    }

    public static NodeId get(IdType idType, int namespaceIndex, Object value)
    {
        return new NodeId(namespaceIndex, idType, value);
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
    public boolean equals(Object o)
    {
        if (!(o instanceof NodeId))
            return false;
        NodeId other = (NodeId) o;
        if (other._namespaceIndex != _namespaceIndex || other._idType != _idType)
            return false;
        if (_value instanceof byte[] && other._value instanceof byte[])
            return Arrays.equals((byte[]) _value, (byte[]) other._value);
        return Objects.equals(_value, other._value);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(_namespaceIndex, _idType, _value instanceof byte[] ? Arrays.hashCode((byte[]) _value) : _value);
    }

    @Override
    public String toString()
    {
        String prefix = (_namespaceIndex == 0) ? "" : "ns=" + _namespaceIndex + ";";
        switch (_idType) {
            case Numeric:
                return prefix + "i=" + _value;
            case String:
                return prefix + "s=" + _value;
            case Guid:
                return prefix + "g=" + _value;
            default:
                return prefix + "b=" + (_value instanceof byte[] ? Arrays.toString((byte[]) _value) : _value);
        }
    }
}
