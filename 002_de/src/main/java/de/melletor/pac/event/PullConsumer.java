package de.melletor.pac.event;

import de.melletor.ZModels.ZModel;

/**
 * The PullConsumer recieves events from the pull supplier
 * <p/>
 *
 */
public interface PullConsumer extends ZModel {
    /**
     * The Supplier calls this method to get an event
     * from the consumer side
     *
     * @return the event
     */
    public Event pull();

    /**
     * disconnects the consumer from a EventChannel with the given name
     * this function is called by the proxy
     *
     * @param eventChannelName
     */
    public void disconnectPullConsumer(String eventChannelName);
}
