/*
 * Stub: small working replacement of the Prosys OPC UA client SDK class MonitoredDataItem (commercial, not on
 * Maven Central), with the members the OPC UA service calls. It hands on to Eclipse Milo.
 */
package com.prosysopc.ua.client;

import org.eclipse.milo.opcua.sdk.client.api.subscriptions.UaMonitoredItem;
import org.opcfoundation.ua.builtintypes.DataValue;
import org.opcfoundation.ua.builtintypes.NodeId;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.core.MonitoringMode;

/**
 * An attribute of a node whose changes the server reports through a subscription.
 */
public class MonitoredDataItem
{
    private final NodeId _nodeId;
    private final UnsignedInteger _attributeId;
    private final MonitoringMode _monitoringMode;
    private MonitoredDataItemListener _listener;
    private double _samplingInterval = -1;
    private UnsignedInteger _queueSize = new UnsignedInteger(1);
    private DataValue _value;

    public MonitoredDataItem(NodeId nodeId, UnsignedInteger attributeId, MonitoringMode monitoringMode)
    {
        _nodeId = nodeId;
        _attributeId = attributeId;
        _monitoringMode = monitoringMode;
    }

    public NodeId getNodeId() { return _nodeId; }
    public UnsignedInteger getAttributeId() { return _attributeId; }
    public MonitoringMode getMonitoringMode() { return _monitoringMode; }
    public double getSamplingInterval() { return _samplingInterval; }
    public UnsignedInteger getQueueSize() { return _queueSize; }
    public DataValue getValue() { return _value; }

    public void setDataChangeListener(MonitoredDataItemListener listener)
    {
        _listener = listener;
    }

    /**
     * Takes the values the server revised when it created the item.
     */
    void created(UaMonitoredItem item)
    {
        _samplingInterval = item.getRevisedSamplingInterval();
        _queueSize = new UnsignedInteger(item.getRevisedQueueSize().longValue());
    }

    void valueArrived(DataValue value)
    {
        DataValue previous = _value;
        _value = value;
        if (_listener != null)
            _listener.onDataChange(this, previous, value);
    }

    @Override
    public String toString()
    {
        return "MonitoredDataItem(nodeId=" + _nodeId + ", attributeId=" + _attributeId + ", mode=" + _monitoringMode + ")";
    }
}
