/*
 * Value object for an MQTT message's payload, QoS level, retain flag and duplicate flag. It is
 * built either directly for publishing or from a received Paho MqttMessage. Only the duplicate
 * flag can change after construction.
 */
package de.melletor.services.mqtt;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttMsg {

	private final byte[] _payload;
	private boolean _isDuplicate;
	private final boolean _isRetain;
	private final MqttQoS _qualityOfService;
	
	public MqttMsg(byte[] payload, MqttQoS qualityOfService) {
		// Retain defaults to false, and the duplicate flag starts false.
		this(payload, qualityOfService, false);
	}
	
	public MqttMsg(byte[] payload, MqttQoS qualityOfService, boolean retain) {
		this._payload = payload;
		this._qualityOfService = qualityOfService;
		this._isRetain = retain;
	}
	
	public MqttMsg(MqttMessage msg){
		this._payload = msg.getPayload();
		// The Paho QoS integer is used as an enum index: 0, 1 and 2 map to QoS_0, QoS_1 and QoS_2
		// because the declaration order matches.
		this._qualityOfService = MqttQoS.values()[msg.getQos()];
		this._isRetain = msg.isRetained();
		this._isDuplicate = msg.isDuplicate();
	}
	
	public boolean isDuplicate() {
		return _isDuplicate;
	}
	
	public void setDuplicate(boolean isDuplicate) {
		this._isDuplicate = isDuplicate;
	}
	
	public byte[] getPayload() {
		return _payload;
	}
	
	public boolean isRetain() {
		return _isRetain;
	}
	
	public MqttQoS getQualityOfService() {
		return _qualityOfService;
	}
}
