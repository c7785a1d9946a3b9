/*
 * Stub: small working replacement of the OPC Foundation UA stack type ServerState (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.core;

/**
 * The state of a server as the client sees it.
 */
public enum ServerState
{
    Running, Failed, NoConfiguration, Suspended, Shutdown, Test, CommunicationFault, Unknown
}
