package de.melletor.services.camstar;

import de.melletor.services.jms.JmsInterfaceConfig;
import de.melletor.services.jms.JmsInterfaceConfigImpl;

import javax.jms.ConnectionFactory;

/**
 * Configuration for the Camstar JMS service.
 */
public class CamstarConfigImpl implements CamstarConfig {

	/**
	 * Fields without a constructor default start as null, 0 or false. No setter validates its
	 * value, so a getter returns exactly what was last set.
	 */
	private String _jmsCamstarOutboundTopics;
	private String _jmsTopicMessageSelector;
	private String _jmsCamstarOutboundQueues;
	private String _jmsQueueMessageSelector;
	private String _jmsCamstarInboundQueue;
	private String _jmsBrokerURL;
	private String _jmsClientId;
	/**
	 * Only the constructor sets this, and no setter exists. CamstarJmsConnection.connect
	 * dereferences it, so it must not be null there.
	 */
	private final JmsInterfaceConfig _jmsInterfaceConfig;
	private JmsMessageProcessor _messageProcessor;
	private ConnectionFactory _jmsConnectionFactory;
	private boolean _sessionModeEnabled;
	private long _sessionPingTimeSeconds;
	private long _maxSessionInactiveTimeMinutes;
	private String _remoteHost;
	private int _remotePort;
	private String _sessionUser;
	private String _sessionDomain;
	private String _sessionPassword;
	private boolean _sessionPasswordEncrypted;
	private boolean _asynchronSubjectNotificationEnabled;

	/**
	 * Creates a new configuration with default values.
	 */
	public CamstarConfigImpl() {
		// Delegates to the single-argument constructor, so the message processor and the
		// connection factory stay null.
		this(new JmsInterfaceConfigImpl(null, "camstar_service.ResponseQueue"));
	}

	/**
	 * Creates a new configuration with default values and the given JMS
	 * interface and the given message processor.
	 * 
	 * @param jmsInterfaceConfig
	 *            The JMS interface configuration
	 * @param messageProcessor
	 *            The {@link JmsMessageProcessor} or <code>null</code>, if
	 *            none
	 * @param jmsConnectionFactory
	 *            The {@link ConnectionFactory} that shall be used for JMS
	 *            or <code>null</code>, if a default
	 *            {@link org.apache.activemq.ActiveMQConnectionFactory} shall
	 *            be used
	 */
	public CamstarConfigImpl(
			JmsInterfaceConfig jmsInterfaceConfig,
			JmsMessageProcessor messageProcessor,
			ConnectionFactory jmsConnectionFactory) {
		// The session domain defaults to "." until setSessionDomain overrides it.
		_sessionDomain = ".";
		_sessionModeEnabled = false;
		_asynchronSubjectNotificationEnabled = false;
		// This is not checked for null here. A null only fails later, when the connection reads
		// the response queue destination from it.
		_jmsInterfaceConfig = jmsInterfaceConfig;
		_messageProcessor = messageProcessor;
		// When this is null, CamstarJmsConnection builds an ActiveMQConnectionFactory from the
		// broker URL and the client id instead.
		_jmsConnectionFactory = jmsConnectionFactory;
		// The ping default is in seconds: 4 * 60 = 240 s, i.e. 4 minutes.
		_sessionPingTimeSeconds = 4 * 60;
		// The inactivity default is in minutes, not seconds: 8 * 60 = 480 min, i.e. 8 hours. Keep
		// the units apart when comparing it with the ping time.
		_maxSessionInactiveTimeMinutes = 8 * 60;
	}

	/**
	 * Creates a new configuration with default values and the given JMS
	 * interface.
	 * 
	 * @param jmsInterfaceConfig
	 *            The JMS interface configuration
	 */
	public CamstarConfigImpl(JmsInterfaceConfig jmsInterfaceConfig) {
		// The processor and the factory are null, so the ActiveMQ fallback is used unless a
		// factory is set later.
		this(jmsInterfaceConfig, null, null);
	}

	/**
	 * @see de.melletor.services.camstar.CamstarConfig#getRemoteHost()
	 */
	@Override
	public String getRemoteHost() {
		return _remoteHost;
	}

	/**
	 * Sets the remote host.
	 * 
	 * @param remoteHost
	 *            The remote host.
	 */
	public void setRemoteHost(String remoteHost) {
		this._remoteHost = remoteHost;
	}

	/**
	 * @see de.melletor.services.camstar.CamstarConfig#getRemotePort()
	 */
	@Override
	public int getRemotePort() {
		return _remotePort;
	}

	/**
	 * Sets the remote port.
	 * 
	 * @param remotePort
	 *            The remote port
	 */
	public void setRemotePort(int remotePort) {
		// There is no range check. A port that was never set stays 0.
		this._remotePort = remotePort;
	}

	/**
	 * @see de.melletor.services.camstar.CamstarConfig#getSessionUser()
	 */
	@Override
	public String getSessionUser() {
		return _sessionUser;
	}

	/**
	 * Sets the user for a Camstar session.
	 * 
	 * @param sessionUser
	 *            The user for a Camstar session
	 */
	public void setSessionUser(String sessionUser) {
		this._sessionUser = sessionUser;
	}

	/**
	 * @see de.melletor.services.camstar.CamstarConfig#getSessionPassword()
	 */
	@Override
	public String getSessionPassword() {
		return _sessionPassword;
	}

	/**
	 * Sets the password for a Camstar session.
	 * 
	 * @param sessionPassword
	 *            The password for a Camstar session
	 */
	public void setSessionPassword(String sessionPassword) {
		// The value is stored as given. Whether it counts as encrypted depends only on the
		// separate flag, which this setter does not touch.
		this._sessionPassword = sessionPassword;
	}

	/**
	 * @see de.melletor.services.camstar.CamstarConfig#isSessionPasswordEncrypted()
	 */
	@Override
	public boolean isSessionPasswordEncrypted() {
		return _sessionPasswordEncrypted;
	}

	/**
	 * Define, if the defined session password is already encrypted.
	 * 
	 * @param sessionPasswordEncrypted
	 *            <code>true</code>, if the defined session password is
	 *            already encrypted, otherwise <code>false</code>
	 */
	public void setSessionPasswordEncrypted(boolean sessionPasswordEncrypted) {
		// This flag is independent of the password value. Changing the password does not reset it.
		this._sessionPasswordEncrypted = sessionPasswordEncrypted;
	}

	/**
	 * @see de.melletor.services.camstar.CamstarConfig#getJmsCamstarInboundQueue()
	 */
	@Override
	public String getJmsCamstarInboundQueue() {
		return _jmsCamstarInboundQueue;
	}

	/**
	 * Sets the name of the incoming JMS queue for Camstar.
	 * 
	 * @param jmsCamstarInboundQueue
	 *            The name of the incoming JMS queue for Camstar
	 */
	public void setJmsCamstarInboundQueue(String jmsCamstarInboundQueue) {
		// CamstarJmsConnection.sendRequest sends every request to this queue as a queue
		// destination.
		this._jmsCamstarInboundQueue = jmsCamstarInboundQueue;
	}

	/**
	 * @see de.melletor.services.camstar.CamstarConfig#getJmsClientId()
	 */
	@Override
	public String getJmsClientId() {
		return _jmsClientId;
	}

	/**
	 * Sets the JMS client id.
	 * 
	 * @param jmsClientId
	 *            The JMS client id
	 */
	public void setJmsClientId(String jmsClientId) {
		// The client id is only applied to the fallback ActiveMQ factory. A supplied connection
		// factory ignores it.
		this._jmsClientId = jmsClientId;
	}

	/**
	 * @see de.melletor.services.camstar.CamstarConfig#getJmsBrokerURL()
	 */
	@Override
	public String getJmsBrokerURL() {
		return _jmsBrokerURL;
	}

	/**
	 * Sets the URL for the JMS broker.
	 * 
	 * @param jmsBrokerURL
	 *            The URL for the JMS broker
	 */
	public void setJmsBrokerURL(String jmsBrokerURL) {
		// The broker URL is read when a CamstarJmsConnection is constructed. Changing it
		// afterwards does not affect an existing connection's factory.
		this._jmsBrokerURL = jmsBrokerURL;
	}

	/**
	 * @see de.melletor.services.camstar.CamstarConfig#getJmsCamstarOutboundQueues()
	 */
	@Override
	public String getJmsCamstarOutboundQueues() {
		return _jmsCamstarOutboundQueues;
	}

	/**
	 * Sets the name(s) of the outgoing JMS queue(s) for Camstar.
	 * 
	 * @param jmsCamstarOutboundQueues
	 *            The name(s) of the outgoing JMS queue(s) for Camstar
	 */
	public void setJmsCamstarOutboundQueues(String jmsCamstarOutboundQueues) {
		// This may hold several names in one String. This class does not split or check them.
		_jmsCamstarOutboundQueues = jmsCamstarOutboundQueues;
	}

	/**
	 * @see de.melletor.services.camstar.CamstarConfig#isSessionModeEnabled()
	 */
	@Override
	public boolean isSessionModeEnabled() {
		return _sessionModeEnabled;
	}

	/**
	 * Enables or disables the Camstar session mode.
	 * 
	 * @param sessionModeEnabled
	 *            <code>true</code> to enable or <code>false</code> to
	 *            disable the Camstar session mode
	 */
	public void setSessionModeEnabled(boolean sessionModeEnabled) {
		this._sessionModeEnabled = sessionModeEnabled;
	}

	/**
	 * @see de.melletor.services.camstar.CamstarConfig#getSessionDomain()
	 */
	@Override
	public String getSessionDomain() {
		return _sessionDomain;
	}

	/**
	 * Defines the domain that will be used for the Camstar session.
	 * 
	 * @param sessionDomain
	 *            The domain that will be used for the Camstar session
	 */
	public void setSessionDomain(String sessionDomain) {
		this._sessionDomain = sessionDomain;
	}

	/**
	 * @see de.melletor.services.camstar.CamstarConfig#getSessionPingTimeSeconds()
	 */
	@Override
	public long getSessionPingTimeSeconds() {
		return _sessionPingTimeSeconds;
	}

	/**
	 * Sets the time in seconds when a session ping will be executed.
	 * 
	 * @param sessionPingTimeSeconds
	 *            The time in seconds when a session ping will be executed
	 */
	public void setSessionPingTimeSeconds(long sessionPingTimeSeconds) {
		// Nothing enforces that the ping interval stays below the inactivity limit.
		_sessionPingTimeSeconds = sessionPingTimeSeconds;
	}

	/**
	 * @see de.melletor.services.camstar.CamstarConfig#getMaxSessionInactiveTimeMinutes()
	 */
	@Override
	public long getMaxSessionInactiveTimeMinutes() {
		return _maxSessionInactiveTimeMinutes;
	}

	/**
	 * Sets the max time in minutes, when a session ping will invalidate the
	 * session.
	 * 
	 * @param maxSessionInactiveTimeMinutes
	 *            The max time in minutes, when a session ping will
	 *            invalidate the session
	 */
	public void setMaxSessionInactiveTimeMinutes(
			long maxSessionInactiveTimeMinutes) {
		_maxSessionInactiveTimeMinutes = maxSessionInactiveTimeMinutes;
	}

	/**
	 * @see de.melletor.services.camstar.CamstarConfig#isAsynchronSubjectNotificationEnabled()
	 */
	@Override
	public boolean isAsynchronSubjectNotificationEnabled() {
		return _asynchronSubjectNotificationEnabled;
	}

	/**
	 * Enable or disable asynchron subject notification for JMS push topics.
	 * 
	 * @param asynchronSubjectNotificationEnabled
	 *            <code>true</code> to enable or <code>false</code> to
	 *            disable asynchron subject notification for JMS push topics
	 */
	public void setAsynchronSubjectNotificationEnabled(
			boolean asynchronSubjectNotificationEnabled) {
		_asynchronSubjectNotificationEnabled = asynchronSubjectNotificationEnabled;
	}

	/**
	 * @see de.melletor.services.camstar.CamstarConfig#getJmsCamstarOutboundTopics()
	 */
	@Override
	public String getJmsCamstarOutboundTopics() {
		return _jmsCamstarOutboundTopics;
	}

	/**
	 * Sets the name(s) of the outgoing JMS topic(s) for Camstar.
	 * 
	 * @param jmsCamstarOutboundTopics
	 *            The name(s) of the outgoing JMS topic(s) for Camstar
	 */
	public void setJmsCamstarOutboundTopics(String jmsCamstarOutboundTopics) {
		_jmsCamstarOutboundTopics = jmsCamstarOutboundTopics;
	}

	/**
	 * @see de.melletor.services.camstar.CamstarConfig#getJmsTopicMessageSelector()
	 */
	@Override
	public String getJmsTopicMessageSelector() {
		return _jmsTopicMessageSelector;
	}

	/**
	 * Sets the JMS message selector, that shall be used for JTOPIC
	 * subscription.
	 * 
	 * @param jmsTopicMessageSelector
	 *            The JMS message selector, that shall be used for JTOPIC
	 *            subscription
	 */
	public void setJmsTopicMessageSelector(String jmsTopicMessageSelector) {
		_jmsTopicMessageSelector = jmsTopicMessageSelector;
	}

	/**
	 * @see de.melletor.services.camstar.CamstarConfig#getJmsQueueMessageSelector()
	 */
	@Override
	public String getJmsQueueMessageSelector() {
		return _jmsQueueMessageSelector;
	}

	/**
	 * Sets the JMS message selector, that shall be used for JQUEUE
	 * subscription.
	 * 
	 * @param jmsQueueMessageSelector
	 *            The JMS message selector, that shall be used for JQUEUE
	 *            subscription
	 */
	public void setJmsQueueMessageSelector(String jmsQueueMessageSelector) {
		_jmsQueueMessageSelector = jmsQueueMessageSelector;
	}

	/**
	 * @see de.melletor.services.camstar.CamstarConfig#getJmsInterfaceConfig()
	 */
	@Override
	public JmsInterfaceConfig getJmsInterfaceConfig() {
		return _jmsInterfaceConfig;
	}

	/**
	 * Sets the {@link JmsMessageProcessor} that shall be used by the JMS
	 * interface to process messages (incoming and outgoing).
	 * 
	 * @param messageProcessor
	 *            The {@link JmsMessageProcessor} or <code>null</code>, if
	 *            no message processor shall be used
	 */
	public void setJmsMessageProcessor(JmsMessageProcessor messageProcessor) {
		// The processor is looked up on every send, so a change applies from the next request or
		// reply.
		_messageProcessor = messageProcessor;
	}

	/**
	 * @see de.melletor.services.camstar.CamstarConfig#getJmsMessageProcessor()
	 */
	@Override
	public JmsMessageProcessor getJmsMessageProcessor() {
		return _messageProcessor;
	}

	/**
	 * Sets the {@link ConnectionFactory} that shall be used for JMS.
	 * 
	 * @param jmsConnectionFactory
	 *            The {@link ConnectionFactory} that shall be used for JMS
	 *            or <code>null</code>, if a default
	 *            {@link org.apache.activemq.ActiveMQConnectionFactory} shall
	 *            be used
	 */
	public void setJmsConnectionFactory(
			ConnectionFactory jmsConnectionFactory) {
		// This is read only in the CamstarJmsConnection constructor. Setting it later does not
		// affect an existing connection.
		_jmsConnectionFactory = jmsConnectionFactory;
	}

	/**
	 * @see de.melletor.services.camstar.CamstarConfig#getJmsConnectionFactory()
	 */
	@Override
	public ConnectionFactory getJmsConnectionFactory() {
		return _jmsConnectionFactory;
	}

}
