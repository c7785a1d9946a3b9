/*
 * Stub: small working replacement of the OPC Foundation UA stack type ApplicationType (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.core;

/**
 * The kind of an OPC UA application.
 */
public enum ApplicationType
{
    Server, Client, ClientAndServer, DiscoveryServer
}
