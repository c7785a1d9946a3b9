/*
 * Stub: small working replacement of the Prosys OPC UA client SDK class UaMethod (commercial, not on
 * Maven Central), with the members the OPC UA service calls. It hands on to Eclipse Milo.
 */
package com.prosysopc.ua.nodes;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.core.Argument;

/**
 * A method node of the server with its input arguments.
 */
public class UaMethod
{
    private final NodeId _nodeId;
    private final Argument[] _inputArguments;
    private final String _error;

    /**
     * @param error why the input arguments could not be read, or null
     */
    public UaMethod(NodeId nodeId, Argument[] inputArguments, String error)
    {
        _nodeId = nodeId;
        _inputArguments = inputArguments;
        _error = error;
    }

    public NodeId getNodeId()
    {
        return _nodeId;
    }

    public Argument[] getInputArguments() throws MethodArgumentException
    {
        if (_error != null)
            throw new MethodArgumentException("Input arguments of " + _nodeId + ": " + _error);
        return _inputArguments;
    }
}
