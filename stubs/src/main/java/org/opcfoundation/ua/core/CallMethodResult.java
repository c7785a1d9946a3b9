/*
 * Stub: small working replacement of the OPC Foundation UA stack type CallMethodResult (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.StatusCode;
import org.opcfoundation.ua.builtintypes.Variant;

/**
 * The status and output arguments of one method call.
 */
public class CallMethodResult
{
    private final StatusCode _statusCode;
    private final Variant[] _outputArguments;

    public CallMethodResult(StatusCode statusCode, Variant[] outputArguments)
    {
        _statusCode = statusCode;
        _outputArguments = outputArguments;
    }

    public StatusCode getStatusCode() { return _statusCode; }
    public Variant[] getOutputArguments() { return _outputArguments; }
}
