/*
 * Stub: small working replacement of the Prosys OPC UA client SDK class Subscription (commercial, not on
 * Maven Central), with the members the OPC UA service calls. It hands on to Eclipse Milo.
 */
package com.prosysopc.ua.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.milo.opcua.sdk.client.api.subscriptions.UaMonitoredItem;
import org.eclipse.milo.opcua.sdk.client.api.subscriptions.UaSubscription;
import org.eclipse.milo.opcua.stack.core.AttributeId;
import org.eclipse.milo.opcua.stack.core.types.builtin.QualifiedName;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.Unsigned;
import org.eclipse.milo.opcua.stack.core.types.enumerated.TimestampsToReturn;
import org.eclipse.milo.opcua.stack.core.types.structured.MonitoredItemCreateRequest;
import org.eclipse.milo.opcua.stack.core.types.structured.MonitoringParameters;
import org.eclipse.milo.opcua.stack.core.types.structured.ReadValueId;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;

/**
 * A subscription of the client; it exists on the server once UaClient.addSubscription has run.
 */
public class Subscription
{
    private static final AtomicInteger CLIENT_HANDLES = new AtomicInteger();

    private double _publishingInterval = 1000;
    private UaClient _client;
    private UaSubscription _subscription;
    private volatile boolean _transferFailed;
    private final List<MonitoredDataItem> _items = Collections.synchronizedList(new ArrayList<MonitoredDataItem>());

    public double getPublishingInterval()
    {
        return _publishingInterval;
    }

    public void setPublishingInterval(double publishingInterval)
    {
        _publishingInterval = publishingInterval;
    }

    void created(UaClient client, UaSubscription subscription)
    {
        _client = client;
        _subscription = subscription;
        _publishingInterval = subscription.getRevisedPublishingInterval();
    }

    UaSubscription getMiloSubscription()
    {
        return _subscription;
    }

    void transferFailed()
    {
        _transferFailed = true;
    }

    /**
     * True while the subscription lives on the server and the client is connected.
     */
    public boolean isConnected()
    {
        return _subscription != null && !_transferFailed && _client.isConnected();
    }

    /**
     * Creates the item on the server; its changes go to its listener.
     */
    public void addItem(MonitoredDataItem item) throws ServiceException, StatusException
    {
        // Items can only be added here once UaClient.addSubscription has created the subscription
        // on the server. The Prosys Subscription also takes items before that and creates them
        // when the subscription is added.
        if (_subscription == null)
            throw new ServiceException("Subscription not added to a client");
        ReadValueId readValueId = new ReadValueId(MiloBridge.toMilo(item.getNodeId()),
                Unsigned.uint(item.getAttributeId() == null ? AttributeId.Value.id() : item.getAttributeId().longValue()),
                null, QualifiedName.NULL_VALUE);
        MonitoringParameters parameters = new MonitoringParameters(Unsigned.uint(CLIENT_HANDLES.incrementAndGet()),
                _publishingInterval, null, Unsigned.uint(10), true);
        MonitoredItemCreateRequest request = new MonitoredItemCreateRequest(readValueId,
                org.eclipse.milo.opcua.stack.core.types.enumerated.MonitoringMode.valueOf(item.getMonitoringMode().name()),
                parameters);
        List<UaMonitoredItem> created = MiloBridge.get(_subscription.createMonitoredItems(TimestampsToReturn.Both,
                Collections.singletonList(request),
                (monitoredItem, index) -> monitoredItem.setValueConsumer(
                        (it, value) -> item.valueArrived(MiloBridge.fromMilo(value)))), "Create monitored item");
        UaMonitoredItem monitoredItem = created.get(0);
        if (!monitoredItem.getStatusCode().isGood())
            throw new StatusException("Create monitored item " + item.getNodeId(), MiloBridge.fromMilo(monitoredItem.getStatusCode()));
        item.created(monitoredItem);
        _items.add(item);
    }

    @Override
    public String toString()
    {
        return "Subscription(id=" + (_subscription == null ? null : _subscription.getSubscriptionId())
                + ", publishingInterval=" + _publishingInterval + ")";
    }
}
