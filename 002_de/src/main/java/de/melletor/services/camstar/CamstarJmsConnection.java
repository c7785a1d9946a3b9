package de.melletor.services.camstar;

import de.melletor.services.base.ServiceConnectionImpl;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceSubject;
import de.melletor.services.jms.JmsInterface;
import de.melletor.services.jms.JmsInterfaceConfig;
import de.melletor.services.jms.JmsInterfaceImpl;
import de.melletor.util.error.ErrorManager;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.jms.ConnectionFactory;
import javax.jms.Message;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.transport.TransportListener;

/**
 * Connection that represents the connection to the Camstar service.
 */
public class CamstarJmsConnection extends ServiceConnectionImpl
		implements CamstarConnection {

	private static final long serialVersionUID = 1L;
	private final CamstarConfig _camstarConfig;
	private final JmsInterface _jmsInterface;

	/**
	 * Creates a new connection with the given service.
	 * 
	 * @param name
	 *            The name of the service
	 * @param camstarConfig
	 *            The configuration for the Camstar service
	 */
	public CamstarJmsConnection(String name, CamstarConfig camstarConfig) {
		super(name);
		_camstarConfig = camstarConfig;
		// A configured factory is used as is. Only when none is set is an ActiveMQ factory
		// created.
		ConnectionFactory jmsConnectionFactory =
				_camstarConfig.getJmsConnectionFactory();
		if (jmsConnectionFactory == null) {
			ActiveMQConnectionFactory activeMQConnectionFactory =
					new ActiveMQConnectionFactory(
							_camstarConfig.getJmsBrokerURL());
			// The client id is set only on this fallback factory.
			activeMQConnectionFactory
					.setClientID(_camstarConfig.getJmsClientId());
			jmsConnectionFactory = activeMQConnectionFactory;
		}
		JmsInterfaceConfig jmsInterfaceConfig =
				_camstarConfig.getJmsInterfaceConfig();
		// This is created once per connection. Connect, disconnect and reconnect all reuse the
		// same interface instance.
		_jmsInterface =
				new JmsInterfaceImpl(jmsConnectionFactory, jmsInterfaceConfig);
	}

	/**
	 * @see de.melletor.services.camstar.CamstarConnection#sendReply(java.lang.String,
	 *      javax.jms.Message, java.lang.String)
	 */
	@Override
	public void sendReply(String serviceName, Message input, String replyXml)
			throws ServiceException {
		// apply the configured message processor to the outgoing reply
		JmsMessageProcessor jmsMessageProcessor =
				_camstarConfig.getJmsMessageProcessor();
		if (jmsMessageProcessor != null) {
			logDebug("Message processor is set, apply MessageProcessor "
					+ "to outgoing message...");
			// The outgoing processor runs before the reply is handed to the JMS interface, so it
			// sees the reply before sending.
			replyXml = jmsMessageProcessor.processOutgoingMessage(replyXml);
		}
		_jmsInterface.sendReply(serviceName, input, replyXml);
	}

	/**
	 * @see de.melletor.services.camstar.CamstarConnection#sendRequest(java.lang.String,
	 *      java.lang.String, long)
	 */
	@Override
	public String sendRequest(String serviceName, String xml, long timeout)
			throws ServiceException {
		// apply the configured message processor to the outgoing request
		JmsMessageProcessor jmsMessageProcessor =
				_camstarConfig.getJmsMessageProcessor();
		if (jmsMessageProcessor != null) {
			logDebug("Message processor is set, apply MessageProcessor "
					+ "to outgoing message...");
			xml = jmsMessageProcessor.processOutgoingMessage(xml);
		}
		// The operation name is passed as the service name, and the configured inbound queue is
		// the target.
		String response = _jmsInterface.sendRequest(serviceName,
				_camstarConfig.getJmsCamstarInboundQueue(), xml, timeout,
				JmsInterface.DestinationType.Queue);
		// remove the xml-encoding from the xml-header of the response
		response = CamstarXmlConverter.removeXmlEncoding(response);
		// This runs after the encoding was removed, so the header is fixed on the already stripped
		// text.
		response = CamstarXmlConverter.fixXmlHeader(response);
		// Incoming processing runs last, so the processor receives the normalized XML.
		if (jmsMessageProcessor != null) {
			response = jmsMessageProcessor.processIncomingMessage(response);
		}
		return response;
	}

	/**
	 * @see de.melletor.services.base.ServiceConnection#disconnect()
	 */
	@Override
	public void disconnect() throws ServiceException {
		// Subjects are destroyed before the JMS interface disconnects.
		List<ServiceSubject> subjects = getService().getSubjects(ServiceSubject.class);
		Iterator<ServiceSubject> iterator = subjects.iterator();
		while (iterator.hasNext()) {
			ServiceSubject jmsSubject = iterator.next();
			jmsSubject.destroy();
		}
		try {
			_jmsInterface.disconnect();
		} catch (Exception e) {
			// Any exception from the interface is wrapped, so callers only see a ServiceException.
			throw new ServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Reconnects this JMS connection.
	 * 
	 * @throws ServiceException
	 *             if any error occurs
	 */
	public void reconnect() throws ServiceException {
		try {
			disconnect();
		} catch (ServiceException e) {
			// A failed disconnect is only reported. Connecting is still attempted, so a broken old
			// connection does not block reconnecting.
			ErrorManager.handleError(e, this);
		}
		connect();
	}

	/**
	 * @see de.melletor.services.base.ServiceConnectionImpl#connect()
	 */
	@Override
	public void connect() throws ServiceException {
		// The state is set first, so any failure below leaves it at "Disconnected".
		setConnectionState("Disconnected");
		try {
			logInfo("Initialize JMS connection to broker: "
					+ _camstarConfig.getJmsBrokerURL());
			_jmsInterface.connect();
			// With a fixed response queue no listener is registered. Otherwise the connection must
			// be an ActiveMQConnection, and a failed cast surfaces as a ServiceException.
			if (_camstarConfig.getJmsInterfaceConfig()
					.getResponseQueueDestination() == null) {
				// no fixed response queue is configured, so temporary
				// response destinations are used. Register a
				// transport-listener to handle connection losses.
				((ActiveMQConnection)_jmsInterface.getJmsConnection())
						.addTransportListener(new TransportListener() {
					public void transportResumed() {
						// the connection has been reestablished, the
						// former temporary destinations are no longer
						// valid for the new connection
						_jmsInterface
								.revalidateTemporaryResponseDestinations();
					}

					public void transportInterupted() {
						// the connection was lost, the current temporary
						// destinations are invalidated
						_jmsInterface
								.invalidateTemporaryResponseDestinations();
					}

					// Other transport events are ignored; only interruption and resumption matter
					// here.
					@Override
					public void onException(IOException exception) {
					}

					@Override
					public void onCommand(Object command) {
					}
				});
			}
			// "Connected" is set only after the interface connected and any listener was
			// registered.
			setConnectionState("Connected");
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
		// This is reached only on success, because every failure above throws first.
		super.connect();
	}

	/**
	 * @see de.melletor.services.base.ServiceConnectionImpl#testConnect()
	 */
	@Override
	public void testConnect() throws ServiceException {
		// This only checks that a JMS session exists. No message is exchanged.
		if (_jmsInterface.getJmsSession() == null) {
			throw new ServiceException("JMS session does not exist!");
		}
	}

	/**
	 * Returns the {@link JmsInterface}.
	 * 
	 * @return The {@link JmsInterface}
	 */
	public JmsInterface getJmsInterface() {
		return _jmsInterface;
	}

}
