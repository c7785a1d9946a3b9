/*
 * Tests the MQTT service against a mosquitto broker that runs as a child process for the whole
 * class, with one plain and one TLS listener on loopback. Each test builds a service from a shared
 * configuration, gives it a proxy dispatcher that queues the DEO events it fires, initializes it
 * and its subjects, and checks the events and broker state. The service publishes to its own
 * subscribed topics, so the broker sends every message back and the triggers fire. A separate paho
 * client reads retained messages, and one test runs its own broker so it can kill it and restart
 * it.
 */
package de.melletor.services.mqtt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.melletor.common.ssl.TrustStoreConfig;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.Subject;

/**
 * The MQTT service against a mosquitto broker started on loopback ports, plain and with TLS.
 */
public class MqttServiceTest
{
	@ClassRule
	public static TemporaryFolder _folder = new TemporaryFolder();

	private static Process _broker;
	private static int _port;
	private static int _tlsPort;

	/**
	 * Binds port 0 so the system picks a free port, then closes the socket so mosquitto can bind
	 * that port.
	 */
	private static int freePort() throws Exception
	{
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * mosquitto needs real files, so the classpath resource is copied into the temporary folder,
	 * replacing any earlier copy of the same name.
	 */
	private static File resource(String name) throws Exception
	{
		File file = new File(_folder.getRoot(), name);
		try (InputStream in = MqttServiceTest.class.getResourceAsStream(name)) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return file;
	}

	@BeforeClass
	public static void startBroker() throws Exception
	{
		_port = freePort();
		_tlsPort = freePort();
		File cert = resource("broker-cert.pem");
		File key = resource("broker-key.pem");
		// The cafile, certfile and keyfile lines follow the second listener line, so only that
		// listener on _tlsPort uses TLS.
		File conf = new File(_folder.getRoot(), "mosquitto.conf");
		// "user root": run as root, mosquitto would read the certificates as its own user, who can't enter a private folder
		Files.write(conf.toPath(), ("allow_anonymous true\nuser root\n"
				+ "listener " + _port + " 127.0.0.1\n"
				+ "listener " + _tlsPort + " 127.0.0.1\n"
				+ "cafile " + cert + "\ncertfile " + cert + "\nkeyfile " + key + "\n").getBytes());
		_broker = new ProcessBuilder("mosquitto", "-c", conf.getPath()).redirectErrorStream(true)
				.redirectOutput(new File(_folder.getRoot(), "mosquitto.log")).start();
		// Startup ends once the TLS port accepts a TCP connection, polled every 50 ms for up to 10
		// s; the last connect failure is kept as the cause.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			try (Socket s = new Socket("127.0.0.1", _tlsPort)) {
				break;
			}
			catch (Exception e) {
				if (System.currentTimeMillis() > end)
					throw new IllegalStateException("mosquitto did not start", e);
				Thread.sleep(50);
			}
		}
	}

	@AfterClass
	public static void stopBroker() throws Exception
	{
		if (_broker != null) {
			_broker.destroy();
			_broker.waitFor(5, TimeUnit.SECONDS);
		}
	}

	/**
	 * A DEO event dispatcher that only records the events it is told of.
	 */
	static DeoEventDispatcher recordingDispatcher(BlockingQueue<Object[]> events)
	{
		// Any interface method other than notifyEvent is ignored and returns null; the argument
		// array is queued as it was passed.
		return (DeoEventDispatcher) Proxy.newProxyInstance(MqttServiceTest.class.getClassLoader(),
				new Class<?>[] { DeoEventDispatcher.class }, (proxy, method, args) -> {
					if (method.getName().equals("notifyEvent")) {
						events.add(args);
					}
					return null;
				});
	}

	private static MqttConfiguration configuration(String uri, String clientId)
	{
		MqttConfiguration config = new MqttConfiguration();
		config.setServerURIs(uri);
		config.setClientId(clientId);
		// Subject "Temperature" listens on the filter plant/+/temp, whose single-level wildcard
		// matches plant/line1/temp and plant/line2/temp but not plant/line1/pressure.
		config.setTopicList("Temperature:plant/+/temp");
		config.setDefaultQoS(1);
		config.setAutomaticReconnect(true);
		return config;
	}

	/**
	 * The dispatcher is set before initialize, and subjects are taken from the service only after
	 * initialize and then each initialized; the tests rely on this to get trigger events.
	 */
	private static MqttServiceImpl start(MqttServiceImpl service, BlockingQueue<Object[]> events) throws Exception
	{
		service.setDeoEventDispatcher(recordingDispatcher(events));
		service.initialize();
		for (Subject subject : service.getSubjectList()) {
			subject.initialize();
		}
		return service;
	}

	private static MqttMessage retainedOn(String topic) throws Exception
	{
		BlockingQueue<MqttMessage> received = new LinkedBlockingQueue<MqttMessage>();
		MqttClient client = new MqttClient("tcp://127.0.0.1:" + _port, MqttClient.generateClientId(), new MemoryPersistence());
		client.connect();
		try {
			client.subscribe(topic, (t, m) -> received.add(m));
			// The broker delivers a retained message right after the subscription, so if nothing
			// arrives within 500 ms the method returns null, meaning no retained message on the
			// topic.
			return received.poll(500, TimeUnit.MILLISECONDS);
		}
		finally {
			client.disconnect();
			client.close();
		}
	}

	@Test
	public void sendsRetainsResetsAndFiresTriggerOfSubscribedTopic() throws Exception
	{
		BlockingQueue<Object[]> events = new LinkedBlockingQueue<Object[]>();
		MqttServiceImpl service = start(new MqttServiceImpl("mqtt", configuration("tcp://127.0.0.1:" + _port, "pac-test")), events);
		try {
			assertTrue(service.isConnected());

			// The message comes back from the broker on the subscribed topic, which makes the
			// service fire the Temperature trigger.
			service.sendMessage("plant/line1/temp", "21.5".getBytes());
			Object[] event = events.poll(5, TimeUnit.SECONDS);
			assertNotNull("no DEO event", event);
			// In the event arguments, index 1 is the service name, index 2 the subject name and
			// index 3 the parameter map with the topic, the message and the service.
			assertEquals("mqtt", event[1]);
			assertEquals("Temperature", event[2]);
			@SuppressWarnings("unchecked")
			Map<String, Object> parameters = (Map<String, Object>) event[3];
			assertEquals("plant/line1/temp", parameters.get("Topic"));
			assertArrayEquals("21.5".getBytes(), ((MqttMsg) parameters.get("Message")).getPayload());
			assertEquals(service, parameters.get("Service"));

			// a topic without subject fires nothing
			service.sendMessage("plant/line1/pressure", "1".getBytes());

			service.sendRetainedMessage("plant/line1/state", "RUN".getBytes());
			assertArrayEquals("RUN".getBytes(), retainedOn("plant/line1/state").getPayload());
			// After the reset a new subscriber gets nothing within 500 ms, which shows the broker
			// no longer keeps a retained message there.
			service.resetRetainedMessage("plant/line1/state");
			assertNull(retainedOn("plant/line1/state"));
			// The queue must still be empty here, so neither the pressure message nor the retained
			// state messages fired a trigger.
			assertNull(events.poll(200, TimeUnit.MILLISECONDS));
		}
		finally {
			service.terminate();
		}
	}

	@Test
	public void connectsWithTlsThroughTheTrustStore() throws Exception
	{
		TrustStoreConfig trustStore = new TrustStoreConfig();
		trustStore.setPath(resource("truststore.p12").getPath());
		trustStore.setPassword("changeit");
		trustStore.setType("PKCS12");
		BlockingQueue<Object[]> events = new LinkedBlockingQueue<Object[]>();
		// This service connects to the TLS listener and trusts the broker certificate through the
		// PKCS12 trust store.
		MqttServiceImpl service = start(new MqttServiceImpl("mqtts", configuration("ssl://127.0.0.1:" + _tlsPort, "pac-tls"), trustStore), events);
		try {
			service.sendMessage("plant/line2/temp", "19".getBytes());
			Object[] event = events.poll(5, TimeUnit.SECONDS);
			assertNotNull("no DEO event over TLS", event);
			assertEquals("Temperature", event[2]);
		}
		finally {
			service.terminate();
		}

		// a trust store without the broker's certificate refuses the connection
		KeyStore empty = KeyStore.getInstance("PKCS12");
		empty.load(null, null);
		File emptyFile = new File(_folder.getRoot(), "empty.p12");
		try (FileOutputStream out = new FileOutputStream(emptyFile)) {
			empty.store(out, "changeit".toCharArray());
		}
		trustStore.setPath(emptyFile.getPath());
		MqttServiceImpl untrusting = new MqttServiceImpl("mqtts2", configuration("ssl://127.0.0.1:" + _tlsPort, "pac-tls2"), trustStore);
		try {
			// initialize has to throw ServiceException because the broker's certificate is not
			// trusted, and the service must not count as connected.
			untrusting.initialize();
			fail("untrusted broker accepted");
		}
		catch (ServiceException e) {
			assertTrue(!untrusting.isConnected());
		}
	}

	/**
	 * Starts a separate mosquitto on the given config and returns once its port accepts
	 * connections, waiting up to 10 s.
	 */
	private static Process mosquitto(File conf, int port) throws Exception
	{
		Process broker = new ProcessBuilder("mosquitto", "-c", conf.getPath()).redirectErrorStream(true)
				.redirectOutput(new File(_folder.getRoot(), "dropping.log")).start();
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return broker;
			}
			catch (Exception e) {
				if (System.currentTimeMillis() > end)
					throw new IllegalStateException("mosquitto did not start", e);
				Thread.sleep(50);
			}
		}
	}

	@Test
	public void terminateAfterTheBrokerDroppedClosesTheClient() throws Exception
	{
		int port = freePort();
		File conf = new File(_folder.getRoot(), "dropping.conf");
		Files.write(conf.toPath(), ("allow_anonymous true\nuser root\nlistener " + port + " 127.0.0.1\n").getBytes());
		Process broker = mosquitto(conf, port);
		MqttServiceImpl service = start(new MqttServiceImpl("mqtt", configuration("tcp://127.0.0.1:" + port, "pac-drop")),
				new LinkedBlockingQueue<Object[]>());
		// Killing the broker drops the connection; the loop waits up to 10 s for the service to
		// notice before terminating it.
		broker.destroy();
		broker.waitFor(5, TimeUnit.SECONDS);
		long end = System.currentTimeMillis() + 10000;
		while (service.isConnected() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		// terminate may throw here because the client has already lost its connection; the test
		// only needs the client stopped.
		try {
			service.terminate();
		}
		catch (ServiceException e) {
			// the client was already disconnected
		}
		// The broker comes back on the same port, so a client that still reconnected automatically
		// would be connected again within the 3 s wait.
		broker = mosquitto(conf, port);
		try {
			// the terminated client does not come back through its automatic reconnect
			Thread.sleep(3000);
			assertFalse(service.isConnected());
		}
		finally {
			broker.destroy();
			broker.waitFor(5, TimeUnit.SECONDS);
		}
	}
}
