/*
 * Stub: small working replacement of the OPC Foundation UA stack type ServerStatusDataType (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.core;

import org.opcfoundation.ua.builtintypes.DateTime;

/**
 * The status a server reports of itself.
 */
public class ServerStatusDataType
{
    private final DateTime _startTime;
    private final DateTime _currentTime;
    private final ServerState _state;

    public ServerStatusDataType(DateTime startTime, DateTime currentTime, ServerState state)
    {
        _startTime = startTime;
        _currentTime = currentTime;
        _state = state;
    }

    public DateTime getStartTime() { return _startTime; }
    public DateTime getCurrentTime() { return _currentTime; }
    public ServerState getState() { return _state; }

    @Override
    public String toString()
    {
        return "ServerStatus(state=" + _state + ", startTime=" + _startTime + ", currentTime=" + _currentTime + ")";
    }
}
