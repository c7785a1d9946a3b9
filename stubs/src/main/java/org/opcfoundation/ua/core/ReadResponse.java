/*
 * Stub: small working replacement of the OPC Foundation UA stack type ReadResponse (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.DataValue;

/**
 * The values of a read, in the order of the request.
 */
public class ReadResponse
{
    private final DataValue[] _results;

    public ReadResponse(DataValue[] results)
    {
        _results = results;
    }

    public DataValue[] getResults()
    {
        return _results;
    }
}
