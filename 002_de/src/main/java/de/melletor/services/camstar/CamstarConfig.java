package de.melletor.services.camstar;

import de.melletor.services.jms.JmsInterfaceConfig;

import javax.jms.ConnectionFactory;

/**
 * Configuration for the Camstar service.
 */
public interface CamstarConfig {

	/**
	 * Returns the configured remote host.
	 * 
	 * @return The configured remote host
	 */
	public String getRemoteHost();

	/**
	 * Returns the configured remote port.
	 * 
	 * @return The configured remote port
	 */
	public int getRemotePort();

	/**
	 * Returns the user for a Camstar session.
	 * 
	 * @return The user for a Camstar session
	 */
	public String getSessionUser();

	/**
	 * Returns the password for a Camstar session.
	 * 
	 * @return The password for a Camstar session
	 */
	public String getSessionPassword();

	/**
	 * Returns <code>true</code>, if the configured session password is
	 * already encrypted.
	 * 
	 * @return <code>true</code>, if the configured session password is
	 *         already encrypted, otherwise <code>false</code>
	 */
	public boolean isSessionPasswordEncrypted();

	/**
	 * Returns the name of the incoming JMS queue for the Camstar service.
	 * 
	 * @return The name of the incoming JMS queue for the Camstar service
	 */
	public String getJmsCamstarInboundQueue();

	/**
	 * Returns the JMS client id.
	 * 
	 * @return The JMS client id
	 */
	public String getJmsClientId();

	/**
	 * Returns the configured broker URL.
	 * 
	 * @return The configured broker URL
	 */
	public String getJmsBrokerURL();

	/**
	 * Returns the name(s) of the outgoing JMS queue(s) for Camstar.
	 * 
	 * @return The name(s) of the outgoing JMS queue(s) for Camstar
	 */
	public String getJmsCamstarOutboundQueues();

	/**
	 * Returns the name(s) of the outgoing JMS topic(s) for Camstar.
	 * 
	 * @return The name(s) of the outgoing JMS topic(s) for Camstar
	 */
	public String getJmsCamstarOutboundTopics();

	/**
	 * Returns <code>true</code>, if the Camstar session mode is enabled.
	 * 
	 * @return <code>true</code>, if the Camstar session mode is enabled,
	 *         otherwise <code>false</code>
	 */
	public boolean isSessionModeEnabled();

	/**
	 * Returns the domain that will be used for the Camstar session.
	 * 
	 * @return The domain that will be used for the Camstar session
	 */
	public String getSessionDomain();

	/**
	 * Returns the time in seconds when a session ping will be executed.
	 * 
	 * @return The time in seconds when a session ping will be executed
	 * 
	 */
	public long getSessionPingTimeSeconds();

	/**
	 * Returns the max time in minutes, when a session ping will invalidate
	 * the session.
	 * 
	 * @return The max time in minutes, when a session ping will invalidate
	 *         the session
	 */
	public long getMaxSessionInactiveTimeMinutes();

	/**
	 * Returns <code>true</code>, if asynchron subject notification is
	 * enabled for JMS push topics.
	 * 
	 * @return <code>true</code>, if asynchron subject notification is
	 *         enabled for JMS push topics, otherwise <code>false</code>
	 */
	public boolean isAsynchronSubjectNotificationEnabled();

	/**
	 * Returns the JMS message selector, that shall be used for JQUEUE
	 * subscription.
	 * 
	 * @return The JMS message selector, that shall be used for JQUEUE
	 *         subscription
	 */
	public String getJmsQueueMessageSelector();

	/**
	 * Returns the JMS message selector, that shall be used for JTOPIC
	 * subscription.
	 * 
	 * @return The JMS message selector, that shall be used for JTOPIC
	 *         subscription
	 */
	public String getJmsTopicMessageSelector();

	/**
	 * Returns the {@link JmsInterfaceConfig} configuration.
	 * 
	 * @return The {@link JmsInterfaceConfig} configuration
	 */
	public JmsInterfaceConfig getJmsInterfaceConfig();

	/**
	 * Returns the {@link JmsMessageProcessor} that shall be used by the JMS
	 * interface to process messages (incoming and outgoing).
	 * 
	 * @return The {@link JmsMessageProcessor} or <code>null</code>, if no
	 *         message processor shall be used
	 */
	public JmsMessageProcessor getJmsMessageProcessor();

	/**
	 * Returns the {@link ConnectionFactory} that shall be used for the JMS
	 * connection.
	 * 
	 * @return The {@link ConnectionFactory} that shall be used for the JMS
	 *         connection or <code>null</code>, if none
	 */
	public ConnectionFactory getJmsConnectionFactory();

}
