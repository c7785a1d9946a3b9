/*
 * Stub: small working replacement of the OPC Foundation UA stack type TimestampsToReturn (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.core;

/**
 * Which timestamps a read or a monitored item returns.
 */
public enum TimestampsToReturn
{
    Source, Server, Both, Neither
}
