/*
 * Stub: small working replacement of the OPC Foundation UA stack type QualifiedName (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.builtintypes;

/**
 * A name qualified by a namespace index, such as a browse name.
 */
public final class QualifiedName
{
    private final int _namespaceIndex;
    private final String _name;

    public QualifiedName(int namespaceIndex, String name)
    {
        _namespaceIndex = namespaceIndex;
        _name = name;
    }

    public int getNamespaceIndex()
    {
        return _namespaceIndex;
    }

    public String getName()
    {
        return _name;
    }

    @Override
    public String toString()
    {
        return (_namespaceIndex == 0) ? _name : _namespaceIndex + ":" + _name;
    }
}
