/*
 * Stub: small working replacement of the Prosys OPC UA client SDK class ServerStatusListener (commercial, not on
 * Maven Central), with the members the OPC UA service calls. It hands on to Eclipse Milo.
 */
package com.prosysopc.ua.client;

import org.opcfoundation.ua.builtintypes.LocalizedText;
import org.opcfoundation.ua.core.ServerState;
import org.opcfoundation.ua.core.ServerStatusDataType;

/**
 * Told of changes of the server state as the client sees it.
 */
public interface ServerStatusListener
{
    void onStatusChange(UaClient client, ServerStatusDataType status);

    void onShutdown(UaClient client, long secondsTillShutdown, LocalizedText shutdownReason);

    void onStateChange(UaClient client, ServerState oldState, ServerState newState);
}
