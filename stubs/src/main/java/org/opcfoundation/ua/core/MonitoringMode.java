/*
 * Stub: small working replacement of the OPC Foundation UA stack type MonitoringMode (not on Maven Central),
 * with the members the OPC UA service calls; the Prosys client replacement beside it converts it
 * to and from Eclipse Milo.
 */
package org.opcfoundation.ua.core;

/**
 * Whether a monitored item samples and reports.
 */
public enum MonitoringMode
{
    Disabled, Sampling, Reporting
}
