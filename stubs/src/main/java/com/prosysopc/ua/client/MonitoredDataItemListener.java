/*
 * Stub: small working replacement of the Prosys OPC UA client SDK class MonitoredDataItemListener (commercial, not on
 * Maven Central), with the members the OPC UA service calls. It hands on to Eclipse Milo.
 */
package com.prosysopc.ua.client;

import org.opcfoundation.ua.builtintypes.DataValue;

/**
 * Told of each new value of a monitored item.
 */
public interface MonitoredDataItemListener
{
    void onDataChange(MonitoredDataItem dataItem, DataValue prevValue, DataValue value);
}
