package de.melletor.services.jms;

import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceInterface;
import de.melletor.services.jms.message.JmsMessage;

/**
 * Service-level view of JMS messaging: one-way sends and synchronous requests, with the
 * destination given by name on each call, plus access to the configuration used.
 */
public interface JmsService extends ServiceInterface, HasJmsInterface {

    /**
     * Sends a simple 1-way JMS message to the given destination.
     * 
     * @param message the message to send
     * @throws ServiceException
     */
    void sendMessage(String requestDestinationName, JmsMessage message) throws ServiceException;

    /**
     * Sends a synchronous JMS request message and returns the answer. Expects valid destination and timeout in
     * corresponding properties.
     * 
     * @param message JMS request
     * @return answer JMS message
     * @throws ServiceException in case of any exception
     */
    JmsMessage requestMessage(String requestDestinationName, JmsMessage message) throws ServiceException;

    /**
     * Returns the JmsInterfaceConfig this service has been created from.
     */
    JmsInterfaceConfig getInterfaceConfig();

    String getConnectionClientId();
}
