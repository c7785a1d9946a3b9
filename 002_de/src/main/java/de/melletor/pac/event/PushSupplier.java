package de.melletor.pac.event;

import de.melletor.ZModels.ZModel;

/**
 * The PushSupplier sends all recieved events to the consumer
 * using the push() method
 *
 */
public interface PushSupplier extends ZModel {
        /**
         * disconnects the consumer from a EventChannel with the given name
         * this function is called by the proxy
         *
         * @param eventChannelName
         */
    public void disconnectPushSupplier(String eventChannelName);
}
