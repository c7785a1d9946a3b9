/*
 * Represents one MQTT topic as an event trigger. It declares the inputs a triggered handler
 * receives, subscribes or unsubscribes the topic through the owning service's client, and turns
 * each incoming message into a dispatched event. initialize and terminate read the client from
 * MqttServiceImpl at call time, so they act on whatever client the service holds at that moment.
 * notifyMqtt fills a map whose keys match the names declared by getInput and hands it to the
 * service's dispatcher under this trigger's provider, category and name.
 */
package de.melletor.services.mqtt;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.deo.trigger.DeoTriggerDescriptor;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.Subject;
import de.melletor.util.error.ErrorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttSubject implements Subject, DeoTriggerDescriptor {
	
	private static final Log LOGGER = LogFactory.getLog(MqttSubject.class);

	/**
	 * Serves as both the id and the name of the trigger.
	 */
	private final String _name;
	private final MqttServiceImpl _service;
	private final String _topic;

	public MqttSubject(String name, String topic, MqttServiceImpl service) {
		_name = name;
		_topic = topic;
		_service = service;
		
	}

	@Override
	public String getId() {
		return _name;
	}

	@Override
	public String getCategory() {
		// The category is the owning service's name, and the same value is passed as the category
		// whenever notifyMqtt dispatches an event.
		return _service.getName();
	}

	@Override
	public String getProvider() {
		return "MQTT";
	}

	@Override
	public String getProviderIcon() {
		return "images/eclipse/16x16/feed.png";
	}

	@Override
	public List<BindingParameter> getInput() {
		// These names must match the keys that notifyMqtt puts into the runtime parameter map, or
		// handlers will not find their values.
		List<BindingParameter> parameters = new ArrayList<>();
		parameters.add(BindingParameter.createBindingInputParameter("Service", MqttService.class));
		parameters.add(BindingParameter.createBindingInputParameter("Topic", String.class));
		parameters.add(BindingParameter.createBindingInputParameter("Message", MqttMsg.class));
		return parameters;
	}

	@Override
	public BindingParameter getResult() {
		// No result parameter is declared for this trigger.
		return null;
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public void initialize() throws ServiceException {
		try {
			MqttClient mqttClient = _service.getClient();
			// A missing client is only logged; the call returns without subscribing and without
			// throwing.
			if (mqttClient == null) {
				LOGGER.info(String.format("Mqtt client cannot subscribe to topic '%s' because client is not initialized.", _topic));
				return;
			}
			LOGGER.info(String.format("Mqtt client '%s' is subscribing to topic '%s'", mqttClient.getClientId(), _topic));
			mqttClient.subscribe(_topic);
		} catch (Exception e) {
			// Any failure, including one from subscribe, is rethrown as a ServiceException that
			// keeps the original message and cause.
			throw new ServiceException(e.getMessage(), e);
		}
	}

	@Override
	public void terminate() throws ServiceException {
		try {
			MqttClient mqttClient = _service.getClient();
			if (mqttClient == null) {
				LOGGER.info(String.format("Mqtt client cannot unsubscribe from topic '%s' because client is not initialized.", _topic));
				return;
			}
			LOGGER.info(String.format("Mqtt client '%s' is unsubscribing from topic '%s'", mqttClient.getClientId(), _topic));
			mqttClient.unsubscribe(_topic);
		} catch (Exception e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}
	
	/**
	 * Errors from the dispatcher are handed to ErrorManager rather than thrown back to the code
	 * that delivered the message.
	 */
	public void notifyMqtt(String topic, MqttMessage msg) {
		MqttMsg message = new MqttMsg(msg);
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put("Service", _service);
		runtimeParameters.put("Topic", topic);
		runtimeParameters.put("Message", message);
		try {
			DeoEventDispatcher dispatcher = _service.getDispatcher();
			dispatcher.notifyEvent(getProvider(), getCategory(), getName(), runtimeParameters);
		} catch (Exception e) {
			ErrorManager.handleError(e, this);
		}
	}

}
