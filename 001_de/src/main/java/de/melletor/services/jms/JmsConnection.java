/*
 * Defines a service connection that also exposes its JmsInterface and raw JMS sessions. It offers
 * three messaging operations: a one-way send with a time to live, a blocking request with a
 * timeout that returns the reply, and a reply to a request that was received.
 */
package de.melletor.services.jms;

import de.melletor.services.base.ServiceConnection;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jms.message.JmsMessage;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;

public interface JmsConnection extends ServiceConnection, HasJmsInterface
{
    public Session getJmsSession();
    public Session createJmsSession() throws JMSException;

    public void send(String serviceName, String destination,
        JmsMessage message,
        JmsInterface.DestinationType destinationType,
        long timeToLive)
        throws ServiceException;

    public JmsMessage sendRequest(final String serviceName, final String destination,
        final JmsMessage requestMessage,
        final long timeout, JmsInterface.DestinationType destinationType)
        throws ServiceException;

    public void sendReply(String serviceName, Message requestMessage,
        JmsMessage replyMessage)
        throws ServiceException;
}
