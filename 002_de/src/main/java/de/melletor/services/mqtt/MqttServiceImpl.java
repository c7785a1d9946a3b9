/*
 * A named MQTT service that parses the configured topic list into subjects, connects a Paho
 * client, publishes messages and routes incoming topics back to subjects. The constructor fills
 * _topicRegistration, mapping each filter to a subject name, and _subjectList. initialize then
 * builds the client with the first URI, memory or file persistence, an MqttListener callback, and
 * options from MqttConfiguration plus every URI and an optional SSL socket factory, and connects.
 * The listener calls getSubjectNameByTopic and getSubjectByName for incoming messages and
 * reSubscribeTopics after a reconnect. The publish methods use _client, so they depend on a
 * successful initialize.
 */
package de.melletor.services.mqtt;

import de.melletor.common.ssl.TrustStoreConfig;
import de.melletor.pac.deo.RequiresDeoEventDispatcher;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.services.base.ExternalService;
import de.melletor.services.base.HasSubjects;
import de.melletor.services.base.Reconnectable;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.Subject;
import de.melletor.services.lifecycle.InitializeOutboundInboundAtOnce;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

public final class MqttServiceImpl implements MqttService, RequiresDeoEventDispatcher, ExternalService, Reconnectable, InitializeOutboundInboundAtOnce, HasSubjects {

	private final static Log LOGGER = LogFactory.getLog(MqttServiceImpl.class);

	private final String _name;
	private final MqttConfiguration _config;
	private final TrustStoreConfig _trustStoreConfig;
	private MqttClient _client;
	private MqttListener _listener;
	/**
	 * Maps each topic filter to its subject name. The first entry for a filter wins, and later
	 * duplicates of that filter are skipped.
	 */
	private final HashMap<String, String> _topicRegistration = new HashMap<String, String>();
	private final List<Subject> _subjectList = new ArrayList<Subject>();
	private DeoEventDispatcher _dispatcher;

	public MqttServiceImpl(String name, MqttConfiguration config) throws ServiceException {
		this(name, config, null);
	}

	public MqttServiceImpl(String name, MqttConfiguration config, TrustStoreConfig trustStoreConfig) throws ServiceException {
		this._name = name;
		this._config = config;
		this._trustStoreConfig = trustStoreConfig;
		// Subjects are built during construction, so a malformed or invalid topic list makes the
		// constructor throw.
		createSubjects();
	}

	@Override
	public void setDeoEventDispatcher(DeoEventDispatcher dispatcher) {
		this._dispatcher = dispatcher;
	}

	@Override
	public String getName() {
		return _name;
	}

	public void initialize() throws ServiceException {

		// Rejects a null or empty broker list before any client or persistence is created.
		if (_config.getServerURIs() == null || _config.getServerURIs().isEmpty()) {
			LOGGER.info("Mqtt client is not being connected because no broker uri has been specified.");
			throw new ServiceException("Mqtt client is not being connected because no broker uri has been specified.");
		}

		String[] uris = _config.getServerURIs().split(",");

		try {

			LOGGER.info(String.format("Connect mqtt client to '%s' (fall back:'%s') with client id '%s'.", uris[0], _config.getServerURIs(), _config.getClientId()));

			MqttClientPersistence persistence = new MemoryPersistence();

			if ((_config.getPersistentStoragePath() != null) && (!_config.getPersistentStoragePath().isEmpty())) {
				persistence = new MqttDefaultFilePersistence(_config.getPersistentStoragePath());
				LOGGER.info(String.format("Peristence client files are stored in folder: %s.", _config.getPersistentStoragePath()));
			} else {
				LOGGER.info("Persistence client files are stored in memory.");
			}

			_client = new MqttClient(uris[0], _config.getClientId(), persistence);

			_listener = new MqttListener(this);
			// The callback is registered before connect, so connectComplete for the first
			// connection reaches the listener.
			_client.setCallback(_listener);

			MqttConnectOptions options = _config.getConnectionOptions();
			options.setServerURIs(uris);

			if (_trustStoreConfig != null) {
				LOGGER.info("Enable SSL for mqtt client.");
				options.setSocketFactory(SslUtil.createSslSocket(_trustStoreConfig));
			}

			_client.connect(options);

		} catch (Exception e) {

			// On any failure the partly built client is closed and cleared. isConnected then
			// reports false, and reconnect will run initialize again.
			if (_client != null) {
				try {
					_client.close();
				} catch (Exception ee) {
					/* Ignore Exception */ }
				_client = null;
			}

			throw new ServiceException("Failed to initialize MqttService with serverUri " + uris[0], e);
		}
	}

	/**
	 * Splits each "name:topic" entry at its colons and takes parts 0 and 1. "a:b:c" therefore
	 * registers topic "b", and an entry without a colon throws an ArrayIndexOutOfBoundsException.
	 */
	void createSubjects() throws ServiceException {
		String[] topics = _config.getTopicList().split(",");
		for (String t : topics) {
			String id = t.split(":")[0];
			String topic = t.split(":")[1];
			// A repeated topic is skipped without error, even when it carries a different subject
			// name.
			if (!_topicRegistration.containsKey(topic)) {
				try {
					// An invalid filter raises IllegalArgumentException, which is wrapped in a
					// ServiceException naming the entry.
					MqttTopic.validate(topic, true); // allow wildcards
					_topicRegistration.put(topic, id);
					_subjectList.add(new MqttSubject(id, topic, this));
					LOGGER.debug(String.format("Register subject with name '%s' and topic '%s'", id, topic));
				} catch (IllegalArgumentException iae) {
					throw new ServiceException(
							String.format("Unable to register subject with name '%s' and topic '%s', because the topic is invalid: ", id, topic), iae);
				}
			}
		}
	}

	public void terminate() throws ServiceException {

		if (_client != null) {

			try {

				LOGGER.info(String.format("Mqtt client '%s' is disconnecting.", _client.getClientId()));
				// The finally block closes the client even when disconnect throws. An
				// MqttException from either call is wrapped.
				try {
					_client.disconnect();
				} finally {
					LOGGER.info(String.format("Mqtt client '%s' is closing the connection to the broker.", _client.getClientId()));
					_client.close();
				}

			} catch (MqttException e) {
				throw new ServiceException("Failed to terminate MqttService with  " + _client.getServerURI(), e);
			}
		} else {
			LOGGER.error("Mqtt client cannot be terminated because client has not been initialized properly.");
		}
	}

	public void testConnection() throws ServiceException {
		if (!isConnected()) {
			throw new ServiceException("Mqtt client '" + getName() + "' is not connected. '");
		}
	}

	public boolean isConnected() {
		if (_client == null) {
			return false;
		}
		return _client.isConnected();
	}

	/**
	 * Returns immediately whenever a client exists. It only acts when no client was created or a
	 * failed initialize cleared it.
	 */
	public void reconnect() throws ServiceException {
		if (_client != null) {
			return;
		}
		initialize();
		// Runs after initialize so the subjects are initialized on the new connection.
		// reSubscribeTopics does nothing if the connect left the client disconnected.
		reSubscribeTopics();
	}

	public List<Subject> getSubjectList() {
		return _subjectList;
	}

	@Override
	public void sendMessage(String topic, byte[] payload) throws ServiceException {
		// Resolves the configured default QoS; the default of 0 gives QoS_0.
		sendMessage(topic, payload, MqttQoS.valueOfInt(_config.getDefaultQoS()));
	}

	@Override
	public void sendMessage(String topic, byte[] payload, MqttQoS qos) throws ServiceException {
		try {
			LOGGER.info(String.format("Mqtt client does publish message '%s' to topic '%s' using qos=%s.", new String(payload), topic, qos.name()));
			MqttMessage message = new MqttMessage(payload);
			message.setQos(qos.getValue());
			_client.publish(topic, message);
			LOGGER.info(String.format("Mqtt client published message '%s' to topic '%s' using qos=%s.", new String(payload), topic, qos.name()));
		} catch (Exception e) {
			throw new ServiceException(String.format("Unable to send message '%s' to topic '%s'.", new String(payload), topic), e);
		}
	}

	@Override
	public void sendRetainedMessage(String topic, byte[] payload) throws ServiceException {
		sendRetainedMessage(topic, payload, MqttQoS.valueOfInt(_config.getDefaultQoS()));
	}

	@Override
	public void sendRetainedMessage(String topic, byte[] payload, MqttQoS qos) throws ServiceException {
		try {
			LOGGER.info(String.format("Mqtt client does publish a retained message '%s' to topic '%s' using qos=%s.", new String(payload), topic, qos));
			MqttMessage message = new MqttMessage(payload);
			message.setQos(qos.getValue());
			message.setRetained(true);
			_client.publish(topic, message);
			LOGGER.info(String.format("Mqtt client published a retained message '%s' to topic '%s'  using qos=%s.", new String(payload), topic, qos));
		} catch (Exception e) {
			throw new ServiceException(String.format("Unable to send retained message '%s' to topic '%s'.", new String(payload), topic), e);
		}
	}

	@Override
	public void resetRetainedMessage(String topic) throws ServiceException {
		try {
			LOGGER.info(String.format("Mqtt client does reset a retained message on topic '%s'", topic));
			// Publishes an empty retained payload, which under MQTT clears the retained message
			// for the topic. QoS stays at MqttMessage's default.
			MqttMessage message = new MqttMessage("".getBytes());
			message.setRetained(true);
			_client.publish(topic, message);
			LOGGER.info(String.format("Mqtt client has reset  a retained message on topic '%s'", topic));
		} catch (Exception e) {
			throw new ServiceException("Unable to reset retained message.", e);
		}
	}

	public MqttClient getClient() {
		return _client;
	}

	public DeoEventDispatcher getDispatcher() {
		return _dispatcher;
	}

	public HashMap<String, String> getTopicRegistrationMap() {
		return _topicRegistration;
	}

	public void reSubscribeTopics() throws ServiceException {

		// Does nothing when there is no client or it is not connected.
		if (_client == null || !_client.isConnected())
			return;

		LOGGER.info(String.format("Mqtt client '%s' does re-subscribe to topics...", _client.getClientId()));

		for (Subject subject : _subjectList) {
			subject.initialize();
		}
	}

	/**
	 * Linear scan over the registered filters, returning the first match. When several filters
	 * match, such as "a/#" and "a/+" for "a/b", HashMap iteration order decides the result.
	 */
	public String getSubjectNameByTopic(String topic) {
		for (String key : _topicRegistration.keySet()) {
			try {
				if (!isMatched(key, topic)) {
					LOGGER.debug(String.format("Topic '%s' does not match subscription filter '%s'.", topic, key));
				} else {
					LOGGER.info(String.format("Topic '%s' does match subscription filter '%s' found trigger name '%s'.", topic, key, _topicRegistration.get(key)));
					return _topicRegistration.get(key);
				}
			} catch (IllegalArgumentException iae) {
				// A filter or topic that fails validation is logged and skipped, and the scan goes
				// on to the next filter.
				LOGGER.error(String.format("Validation error on topic '%s' or filter '%s' because of: ", topic, key), iae);
			}
		}
		return null;
	}

	/**
	 * Returns the first subject in registration order whose name equals the argument, or null if
	 * none does.
	 */
	public Subject getSubjectByName(String name) {
		for (Subject subject : _subjectList) {
			if (subject.getName().equals(name)) {
				return subject;
			}
		}
		return null;
	}

	/**
	 * Accepts whatever Paho's MqttTopic.isMatched accepts, plus a filter that is the topic
	 * followed by "/#". For example, "home/#" against "home" has a length difference of 2 and the
	 * suffix "/#", and its remainder "home" equals the topic, so the method returns true.
	 */
	private boolean isMatched(String topicFilter, String topicName) throws IllegalArgumentException {

		if (MqttTopic.isMatched(topicFilter, topicName)) {
			return true;
		} else if (topicFilter.length() - topicName.length() == 2 && topicFilter.substring(topicFilter.length() - 2, topicFilter.length()).equals("/#")) {
			String filterSub = topicFilter.substring(0, topicFilter.length() - 2);
			if (filterSub.equals(topicName)) {
				System.err.println("filterSub equals topicName: " + filterSub + " == " + topicName);
				return true;
			}
		}
		return false;
	}

}
