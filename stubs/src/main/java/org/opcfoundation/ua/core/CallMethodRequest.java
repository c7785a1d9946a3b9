/*
 * Stub: small working replacement of the OPC Foundation UA stack type CallMethodRequest (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.core;

import java.util.Arrays;

import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.Variant;

/**
 * The call of one method of an object.
 */
public class CallMethodRequest
{
    private final NodeId _objectId;
    private final NodeId _methodId;
    private final Variant[] _inputArguments;

    public CallMethodRequest(NodeId objectId, NodeId methodId, Variant[] inputArguments)
    {
        _objectId = objectId;
        _methodId = methodId;
        _inputArguments = inputArguments;
    }

    public NodeId getObjectId() { return _objectId; }
    public NodeId getMethodId() { return _methodId; }
    public Variant[] getInputArguments() { return _inputArguments; }

    @Override
    public String toString()
    {
        return "CallMethodRequest(objectId=" + _objectId + ", methodId=" + _methodId + ", inputArguments="
                + Arrays.toString(_inputArguments) + ")";
    }
}
