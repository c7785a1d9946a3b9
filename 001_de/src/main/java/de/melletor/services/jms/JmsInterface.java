/*
 * Declares the JMS client operations that a connection delegates to. It covers the lifecycle
 * (connect, disconnect, exception listener), session access, and three messaging operations: send,
 * request with timeout, and reply. Each messaging operation is offered for JmsMessage, String and
 * byte[] content. Every messaging method takes a service name and signals failure as
 * ServiceException, while the lifecycle methods throw JMSException or plain Exception.
 */
package de.melletor.services.jms;

import de.melletor.services.base.ServiceException;
import de.melletor.services.jms.message.JmsMessage;

import javax.jms.Connection;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;

/**
 * JMS interface for services with request/reply via temporary response destinations.
 */
public interface JmsInterface
{
    /**
     * Selects whether a destination name is treated as a JMS queue or a topic.
     */
    public static enum DestinationType
    {
        Queue, Topic;
    }

    public void setExceptionListener(ExceptionListener exceptionListener)
        throws JMSException;

    public void connect()
        throws Exception;

    public void disconnect()
        throws Exception;

    public Session createSession()
        throws JMSException;

    public JmsMessage sendRequest(final String serviceName, final String destination,
        final JmsMessage requestMessage,
        final long timeout, DestinationType destinationType)
        throws ServiceException;

    public void send(final String serviceName, final String destination,
        final JmsMessage message,
        DestinationType destinationType,
        final long timeToLive)
        throws ServiceException;

    /**
     * Takes the received request Message itself rather than a destination name, unlike send and
     * sendRequest.
     */
    public void sendReply(String serviceName, Message requestMessage, JmsMessage replyMessage)
        throws ServiceException;

    // for text content

    public String sendRequest(final String serviceName, final String destination,
        final String requestMessage,
        final long timeout,
        DestinationType destinationType)
        throws ServiceException;

    public void sendReply(String serviceName, Message requestMessage, String replyMessage)
        throws ServiceException;

    public void send(String serviceName, String destination, String message, DestinationType destinationType, long timeToLive)
        throws ServiceException;

    // for byte content

    public byte[] sendRequest(final String serviceName, final String destination,
        final byte[] requestMessage,
        final long timeout,
        final DestinationType destinationType)
        throws ServiceException;

    public void sendReply(final String serviceName, final Message requestMessage, final byte[] replyMessage)
        throws ServiceException;

    public void send(final String serviceName, final String destination, final byte[] message,
        final DestinationType destinationType,
        final long timeToLive)
        throws ServiceException;

    /**
     * Exposes the underlying JMS Connection; JmsConnectionImpl forwards its own getJmsSession to
     * getJmsSession here.
     */
    public Connection getJmsConnection();

    public Session getJmsSession();

    /**
     * Explicitly invalidates the temporary response destinations.
     */
    public void invalidateTemporaryResponseDestinations();

    /**
     * Counterpart to invalidateTemporaryResponseDestinations, declared without a comment of its
     * own.
     */
    public void revalidateTemporaryResponseDestinations();
}
