/*
 * Stub: small working replacement of the OPC Foundation UA stack type CallResponse (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.core;

/**
 * The results of a call request, in the order of the method calls.
 */
public class CallResponse
{
    private final CallMethodResult[] _results;

    public CallResponse(CallMethodResult[] results)
    {
        _results = results;
    }

    public CallMethodResult[] getResults()
    {
        return _results;
    }
}
