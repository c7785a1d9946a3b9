/*
 * Holds MQTT connection settings in nullable boxed fields and turns them into a Paho
 * MqttConnectOptions in getConnectionOptions. Only non-null settings are copied, so any field left
 * unset keeps the library's default. Server URIs, client id, storage path, topic list and default
 * QoS are not put into the options here; MqttServiceImpl reads them directly. It applies the URIs
 * and the socket factory to the returned options itself.
 */
package de.melletor.services.mqtt;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

public class MqttConfiguration {

	private final static Log LOGGER = LogFactory.getLog(MqttConfiguration.class); 
	
	private Integer _keepAliveIntervalSeconds;
	private Integer _maxInflight;
	private String _willDestination;
	/**
	 * Payload of the last-will message. It is only used when a will destination is set.
	 */
	private byte[] _willMessage;
	private Boolean _willMessageIsRetained;
	private Integer _willQos;
	private String _userName;
	private String _password;
	private Boolean _cleanSession;
	private Integer _connectionTimeoutSeconds;
	private String _serverURIs;
	private Integer _mqttVersion;
	/**
	 * Starts as true and is always applied, because setAutomaticReconnect takes a primitive
	 * boolean. It must stay non-null, or unboxing throws a NullPointerException in
	 * getConnectionOptions.
	 */
	private Boolean _automaticReconnect = true;
	/**
	 * A null or empty path makes MqttServiceImpl keep client state in memory. Otherwise it uses
	 * file persistence under this folder.
	 */
	private String _persistentStoragePath = null;
	private String _clientId;
	/**
	 * Comma-separated "name:topic" entries, for example "temp:sensors/+/temp,door:house/door".
	 * MqttServiceImpl.createSubjects parses them, and the value must be non-null.
	 */
	private String _topicList;
	/**
	 * Index into MqttQoS, used by the send methods that take no QoS. Only 0, 1 and 2 resolve; 0
	 * maps to QoS_0.
	 */
	private Integer _defaultQoS = 0;

	public Integer getKeepAliveIntervalSeconds() {
		return _keepAliveIntervalSeconds;
	}

	public void setKeepAliveIntervalSeconds(Integer keepAliveIntervalSeconds) {
		this._keepAliveIntervalSeconds = keepAliveIntervalSeconds;
	}

	public Integer getMaxInflight() {
		return _maxInflight;
	}

	public void setMaxInflight(Integer maxInflight) {
		this._maxInflight = maxInflight;
	}

	public String getWillDestination() {
		return _willDestination;
	}

	public void setWillDestination(String willDestination) {
		this._willDestination = willDestination;
	}

	public byte[] getWillMessage() {
		return _willMessage;
	}

	public void setWillMessage(byte[] willMessage) {
		this._willMessage = willMessage;
	}

	public String getUserName() {
		return _userName;
	}

	public void setUserName(String userName) {
		this._userName = userName;
	}

	public String getPassword() {
		return _password;
	}

	public void setPassword(String password) {
		this._password = password;
	}

	public Boolean getCleanSession() {
		return _cleanSession;
	}

	public void setCleanSession(Boolean cleanSession) {
		this._cleanSession = cleanSession;
	}
	
	public Integer getConnectionTimeoutSeconds() {
		return _connectionTimeoutSeconds;
	}

	public void setConnectionTimeoutSeconds(Integer connectionTimeoutSeconds) {
		this._connectionTimeoutSeconds = connectionTimeoutSeconds;
	}
	
	public String getServerURIs() {
		return _serverURIs;
	}
	
	public void setServerURIs(String serverURIs) {
		this._serverURIs = serverURIs;
	}

	public Integer getMqttVersion() {
		return _mqttVersion;
	}

	public void setMqttVersion(Integer mqttVersion) {
		this._mqttVersion = mqttVersion;
	}

	public Boolean getAutomaticReconnect() {
		return _automaticReconnect;
	}

	public void setAutomaticReconnect(Boolean automaticReconnect) {
		this._automaticReconnect = automaticReconnect;
	}

	public String getPersistentStoragePath() {
		return _persistentStoragePath;
	}

	public void setPersistentStoragePath(String persistentStoragePath) {
		this._persistentStoragePath = persistentStoragePath;
	}

	public String getClientId() {
		return _clientId;
	}

	public void setClientId(String clientId) {
		this._clientId = clientId;
	}

	public Boolean getWillMessageIsRetained() {
		return _willMessageIsRetained;
	}

	public void setWillMessageIsRetained(Boolean willMessageIsRetained) {
		this._willMessageIsRetained = willMessageIsRetained;
	}

	public Integer getWillQos() {
		return _willQos;
	}

	public void setWillQos(Integer willQos) {
		this._willQos = willQos;
	}

	public String getTopicList() {
		return _topicList;
	}

	public void setTopicList(String topicList) {
		this._topicList = topicList;
	}

	public Integer getDefaultQoS() {
		return _defaultQoS;
	}

	public void setDefaultQoS(Integer defaultQoS) {
		this._defaultQoS = defaultQoS;
	}

	/**
	 * Builds a new options object on each call, so a caller can add server URIs and a socket
	 * factory without affecting later calls.
	 */
	public MqttConnectOptions getConnectionOptions(){

		MqttConnectOptions options = new MqttConnectOptions();
		options.setAutomaticReconnect(getAutomaticReconnect());

		if(getKeepAliveIntervalSeconds() != null) {
			options.setKeepAliveInterval(getKeepAliveIntervalSeconds());
		}

		if(getMaxInflight() != null) {
			options.setMaxInflight(getMaxInflight());
		}

		if(getWillDestination() != null) {
			// Will QoS and retained flag are unboxed here, so they must be set whenever a will
			// destination is set.
			options.setWill(getWillDestination(), getWillMessage(), getWillQos(), getWillMessageIsRetained());
		}

		if(getUserName() != null) {
			options.setUserName(getUserName());
		}

		if(getPassword() != null) {
			// Paho keeps the password as a char array, so the string is converted.
			options.setPassword(getPassword().toCharArray());
		}

		if(getCleanSession() != null) {
			options.setCleanSession(getCleanSession());
		}

		if(getConnectionTimeoutSeconds() != null) {
			options.setConnectionTimeout(getConnectionTimeoutSeconds());
		}

		if(getMqttVersion() != null) {
			options.setMqttVersion(getMqttVersion());
		}

		// Logs the effective options after defaults apply, so unset fields show library values.
		// With no will, the log shows an empty payload, QoS -1 and retained false.
		LOGGER.info(String.format(
				"Mqtt parameter=("
						+ "AutomaticReconnect=%b, "
						+ "KeepAliveInterval=%d, "
						+ "MaxInflight=%d, "
						+ "WillDestination='%s', "
						+ "WillMessage='%s', "
						+ "WillQos=%d, "
						+ "WillMessageIsRetained=%b, "
						+ "UserName=%s, "
						+ "Password=%s, "
						+ "CleanSession=%b, "
						+ "ConnectionTimeout=%d, "
						+ "MqttVersion=%d).",
						options.isAutomaticReconnect(),
						options.getKeepAliveInterval(),
						options.getMaxInflight(),
						options.getWillDestination(),
						new String(options.getWillMessage() != null ? options.getWillMessage().getPayload() : new byte[0]),
						options.getWillMessage() != null ? options.getWillMessage().getQos() : -1,
						options.getWillMessage() != null ? options.getWillMessage().isRetained() : false,
					    options.getUserName(),
						// the password itself is never written to the log
						options.getPassword() != null ? "****" : "",
						options.isCleanSession(),
						options.getConnectionTimeout(),
						options.getMqttVersion()
				));

		return options;
	}
}
