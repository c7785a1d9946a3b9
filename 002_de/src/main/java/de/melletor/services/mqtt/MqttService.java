/*
 * Publishing operations for the MQTT service: plain or retained messages at the configured default
 * QoS or a given one, and clearing a topic's retained message. Failures surface as
 * ServiceException.
 */
package de.melletor.services.mqtt;

import de.melletor.services.base.ServiceException;

public interface MqttService {		
		
	public void sendMessage(String topic, byte[] payload) throws ServiceException;
	
	public void sendMessage(String topic, byte[] payload, MqttQoS qos) throws ServiceException;
	
	public void sendRetainedMessage(String topic, byte[] payload) throws ServiceException;
	
	public void sendRetainedMessage(String topic, byte[] payload, MqttQoS qos) throws ServiceException;
	
	public void resetRetainedMessage(String topic) throws ServiceException;
}
