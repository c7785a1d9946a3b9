/*
 * Adapts a JmsInterfaceImpl to the service-connection contract: the constructor builds the
 * interface from the connection factory and the service's interface config, and each messaging and
 * session call is passed straight to it. connect, disconnect and reconnect wrap the interface's
 * lifecycle and translate its exceptions into ServiceException. They record the outcome as the
 * state string "Connected" or "Disconnected", which testConnect then checks. The send methods
 * themselves never consult that state; they rely on the interface having been connected.
 */
package de.melletor.services.jms;

import de.melletor.services.base.ServiceConnectionImpl;
import de.melletor.services.base.ServiceException;
import de.melletor.services.jms.message.JmsMessage;
import de.melletor.util.error.ErrorManager;

import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;

/**
 * Connection to a JMS service. Uses a JmsInterface to send requests.
 */
public class JmsConnectionImpl extends ServiceConnectionImpl implements JmsConnection
{
    private static final long serialVersionUID = 1L;
    /**
     * Built once in the constructor and owned by this connection; all lifecycle and messaging
     * calls delegate to it.
     */
    private final JmsInterface _jmsInterface;

    /**
     * Variant that hands a client id to the interface; the constructor below omits it.
     */
    public JmsConnectionImpl(String name, ConnectionFactory connectionFactory, JmsService service, String clientId)
    {
        super(name);

        setService(service);
        _jmsInterface = new JmsInterfaceImpl(connectionFactory, clientId, service.getInterfaceConfig());
    }

    public JmsConnectionImpl(String name, ConnectionFactory connectionFactory, JmsService service)
    {
        super(name);

        setService(service);
        _jmsInterface = new JmsInterfaceImpl(connectionFactory, service.getInterfaceConfig());
    }

    @Override
    public void connect()
        throws ServiceException
    {
        // default
        setConnectionState("Disconnected");

        try {
            _jmsInterface.connect();
            setConnectionState("Connected");
        } catch (Exception e) {
            // Wraps any failure and keeps its message; super.connect() is then skipped because the
            // exception leaves the method.
            throw new ServiceException(e.getMessage(), e);
        }

        super.connect();
    }

    @Override
    public void disconnect()
        throws ServiceException
    {
        try {
            _jmsInterface.disconnect();
        } catch (Exception e) {
            throw new ServiceException(e.getMessage(), e);
        } finally {
            // Runs even when the interface fails to disconnect, so the state never stays Connected
            // after a disconnect attempt.
            setConnectionState("Disconnected");
        }
    }

    @Override
    public void testConnect()
        throws ServiceException
    {
        // Checks only the recorded state string set by connect and disconnect; it does not contact
        // the broker.
        if (!getConnectionState().equals("Connected"))
            throw new ServiceException("Service is not connected!");
    }

    @Override
    public void reconnect()
        throws ServiceException
    {
        try {
            disconnect();
        } catch (Exception ex) {
            // A failed disconnect is reported and stored as the last error, but it does not stop
            // the new connect attempt, whose own failure does propagate.
            ErrorManager.handleError(ex, this);
            setLastError(ex);
        }
        connect();
    }

    @Override
    public void sendReply(final String serviceName, final Message requestMessage, final JmsMessage replyMessage)
        throws ServiceException
    {
        _jmsInterface.sendReply(serviceName, requestMessage, replyMessage);
    }

    @Override
    public synchronized JmsMessage sendRequest(final String serviceName, final String destination,
        final JmsMessage requestMessage, final long timeout, JmsInterface.DestinationType destinationType)
        throws ServiceException
    {
        JmsMessage jmsMessage = _jmsInterface.sendRequest(serviceName, destination, requestMessage, timeout, destinationType);
        return (jmsMessage);
    }

    @Override
    public void send(String serviceName, String destination,
        JmsMessage message,
        JmsInterface.DestinationType destinationType,
        long timeToLive)
        throws ServiceException
    {
        _jmsInterface.send(serviceName, destination, message, destinationType, timeToLive);
    }

    @Override
    public Session getJmsSession()
    {
        return (_jmsInterface.getJmsSession());
    }

    @Override
    public Session createJmsSession()
        throws JMSException
    {
        return (_jmsInterface.createSession());
    }

    @Override
    public JmsInterface getJmsInterface()
    {
        return _jmsInterface;
    }
}
