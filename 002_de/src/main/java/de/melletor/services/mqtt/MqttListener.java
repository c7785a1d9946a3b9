/*
 * Paho callback for one MqttServiceImpl client. It logs connection loss, connection and delivery
 * events, re-initializes subjects after an automatic reconnect, and hands incoming messages to
 * subjects. messageArrived only queues a task on a shared thread pool, so the Paho callback thread
 * returns at once. The task maps the topic to a subject name through the service's filter map,
 * looks the subject up by name, and calls notifyMqtt on it as an MqttSubject. The constructor
 * captures the service's current client, so it must run after that client is assigned, as
 * initialize does.
 */
package de.melletor.services.mqtt;

import de.melletor.services.base.ServiceException;
import de.melletor.services.base.Subject;
import de.melletor.util.error.ErrorManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttListener implements MqttCallbackExtended {

	private final static Log LOGGER = LogFactory.getLog(MqttListener.class); 
	
	private final MqttServiceImpl _service;
	private final MqttClient _client;
	/**
	 * Static, so every listener instance shares one cached pool that adds threads as needed. Tasks
	 * for different messages can run concurrently and finish in any order.
	 */
	private final static ExecutorService _taskExecutor = Executors.newCachedThreadPool();

	public MqttListener(MqttServiceImpl service) {
		this._service = service;
		// initialize assigns the service's client before constructing the listener, so this
		// reference is the client the callback is registered on.
		this._client = service.getClient();
	}

	/**
	 * This method is called when the connection to the server is lost.
	 */
	@Override
	public void connectionLost(Throwable error) {
		// The current server URI can be null after a loss, so the log falls back to an empty
		// string.
		String brokerUri = _client.getCurrentServerURI() == null ? "" : _client.getCurrentServerURI();
		LOGGER.error(String.format("Mqtt client '%s' lost connection to broker '%s'.", _client.getClientId(), brokerUri), error);
	}

	/**
	 * This method is called when the connection to the server is established.
	 */
	@Override
	public void connectComplete(boolean reconnect, String brokerUri) {

		// A first connection is only logged. Only a reconnect calls reSubscribeTopics, which runs
		// initialize on every subject again.
		if(!reconnect){
			LOGGER.info(String.format("Mqtt client connection to '%s' is established with client id '%s'", brokerUri, _client.getClientId()));
		}
		else{
			LOGGER.info(String.format("Mqtt client connection to '%s' is re-established with client id '%s'", brokerUri, _client.getClientId()));
			
			try {
				_service.reSubscribeTopics();
			} catch (ServiceException se) {				
				// A ServiceException is passed to ErrorManager instead of being thrown out of the
				// Paho callback thread.
				ErrorManager.handleError(se, this);
			}
		}
	}

	/**
	 * Called when delivery for a message has been completed, and all acknowledgments have been received.
	 */
	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {

		try {

			String payload = "";

			// The delivery token may carry no response, and the logged payload then stays empty.
			if(token.getResponse() != null){
				payload = new String(token.getResponse().getPayload());
			}

			// Only the first topic on the token is logged.
			LOGGER.info(String.format("Mqtt client '%s' has delivered message '%s' (id=%d) on topic '%s' to broker '%s'.",
					_client.getClientId(),
					payload,
					token.getMessageId(),
					token.getTopics()[0],
					_client.getCurrentServerURI()
					));

		} catch (MqttException e) {
			ErrorManager.handleError(e, this);
		}
	}

	/**
	 * This method is called when a message arrives from the server.
	 */
	@Override
	public void messageArrived(final String topic, final MqttMessage message) throws Exception {

		_taskExecutor.execute(new Runnable(){
			@Override
			public void run() {

				// The first filter that matches wins. Which filter that is depends on the
				// service's HashMap iteration order.
				String name = _service.getSubjectNameByTopic(topic);

				if(name == null){
					LOGGER.info(String.format("Mqtt client received message on topic '%s', but topic is not configured => message will be discarded.", topic));
					logMqttMessageInformation("Discarded message information:", topic, message);
					return;
				}

				Subject item = _service.getSubjectByName(name);

				if (item != null) {
					logMqttMessageInformation("Received message information:", topic, message);
					((MqttSubject) item).notifyMqtt(topic, message);
				} else {
					LOGGER.info(String.format("Mqtt client received message on topic '%s', but subject for topic does not exist => message will be discarded.", topic));
					logMqttMessageInformation("Discarded message information:", topic, message);
				}

			}
		});

	}

	/**
	 * Logs message details one line each. The payload is decoded with the platform default
	 * charset.
	 */
	private void logMqttMessageInformation(String title, String topic, MqttMessage message) {
		LOGGER.info(String.format("%s", title));
		LOGGER.info(String.format("\tTopic: %s", topic));
		LOGGER.info(String.format("\tMessage id: %s", message.getId()));
		LOGGER.info(String.format("\tMessage size: %s", message.getPayload().length));
		LOGGER.info(String.format("\tMessage content: %s", new String(message.getPayload())));
		LOGGER.info(String.format("\tQuality of Service: %s", message.getQos()));
		LOGGER.info(String.format("\tIs duplicate: %s", message.isDuplicate()));
		LOGGER.info(String.format("\tIs retained: %s", message.isRetained()));
		LOGGER.info(String.format("\tCurrent broker connection: %s", _client.getCurrentServerURI()));
	}
}
