package de.melletor.pac.event;

import de.melletor.ZModels.ZModel;

/**
 * The PushConsumer recieves Events from Suppliers
 * using the push() method

 */
public interface PushConsumer extends ZModel {
    /**
     * The Suppliers calls this method to send an Event
     * to the Consumer
     * @param event
     */
    public void push(Event event);

    /**
     * disconnects the consumer from a EventChannel with the given name
     * this function is called by the proxy
     * @param eventChannelName
     */
    public void disconnectPushConsumer(String eventChannelName);
}
