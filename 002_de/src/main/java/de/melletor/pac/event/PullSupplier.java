package de.melletor.pac.event;

import de.melletor.ZModels.ZModel;

/**
 * The PullSupplier sends all recieved events to the consumer
 * using the pull() method

 */
public interface PullSupplier extends ZModel {
    /**
     * The Consumer calls this method to get an Event from
     * the Supplier
     *
     * @return the event
     */
    public Event pull();

    /**
     * Alternative implementation of the pull() method
     * @param block indicates that the pull method should not block
     *        if set to <code>true</code>
     * @return the event
     */
    public Event tryPull(boolean block);

    /**
     * disconnects the consumer from a EventChannel with the given name
     * this function is called by the proxy
     * @param eventChannelName
     */
    public void disconnectPullSupplier(String eventChannelName);
}
