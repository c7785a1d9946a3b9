/*
 * Runs two JmsServiceImpl instances against an embedded, non-persistent ActiveMQ broker that setUp
 * starts on a free loopback TCP port. _server owns subjects that answer requests or record
 * publications; _client owns operations that send to the same destinations. Every text the
 * answering listeners see goes into _received, so a plain queue send, which returns no reply, can
 * still be observed. The second test only converts a received ActiveMQ message back into a
 * javax.jms message.
 */
package de.melletor.services.jms;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Connection;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQTextMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import de.melletor.services.base.ServiceSubject;
import de.melletor.services.jms.message.JmsMessage;
import de.melletor.services.jms.message.JmsTextMessage;
import de.melletor.services.jms.operation.JmsQueuePublishOperation;
import de.melletor.services.jms.operation.JmsQueueRequestOperation;
import de.melletor.services.jms.operation.JmsTopicPublishOperation;
import de.melletor.services.jms.operation.JmsTopicRequestOperation;
import de.melletor.services.jms.subject.JmsQueueSubject;
import de.melletor.services.jms.subject.JmsSubject;
import de.melletor.services.jms.subject.JmsSubjectPublishListener;
import de.melletor.services.jms.subject.JmsSubjectRequestListener;
import de.melletor.services.jms.subject.JmsTopicRequestSubject;
import de.melletor.services.jms.subject.JmsTopicSubject;

/**
 * JmsServiceImpl publishes and requests on a queue and a topic of an embedded ActiveMQ broker; the
 * subjects of a second service deliver and answer them.
 */
public class JmsServiceTest
{
	private BrokerService _broker;

	private JmsServiceImpl _client;

	private JmsServiceImpl _server;

	@Before
	public void setUp() throws Exception
	{
		_broker = new BrokerService();
		_broker.setPersistent(false);
		_broker.setUseJmx(false);
		_broker.setBrokerName("h8jms");
		// Port 0 lets the system choose; the tests read the actual address back from the
		// connector.
		_broker.addConnector("tcp://127.0.0.1:0");
		_broker.start();
	}

	@After
	public void tearDown() throws Exception
	{
		// Either service may be null, because the second test never creates them and the first may
		// fail before it does. The broker is stopped last, after both services have been
		// terminated.
		if (_client != null)
		{
			_client.terminate();
		}
		if (_server != null)
		{
			_server.terminate();
		}
		_broker.stop();
	}

	@Test
	public void publishAndRequestOnQueueAndTopic() throws Exception
	{
		String url = _broker.getTransportConnectors().get(0).getPublishableConnectString();
		final BlockingQueue<String> published = new LinkedBlockingQueue<String>();

		_server = new JmsServiceImpl("jmsServer", new ActiveMQConnectionFactory(url), new JmsInterfaceConfigImpl(null, null), 5000);
		_server.initialize();
		JmsQueueSubject queueSubject = new JmsQueueSubject("orders", "ORDERS.Q");
		queueSubject.addSubjectListener(new Answerer("queue"));
		JmsTopicRequestSubject topicRequestSubject = new JmsTopicRequestSubject("status", "STATUS.T");
		topicRequestSubject.addSubjectListener(new Answerer("topic"));
		JmsTopicSubject topicSubject = new JmsTopicSubject("events", "EVENTS.T", false);
		topicSubject.addSubjectListener(new JmsSubjectPublishListener()
		{
			public void onPublishMessage(JmsMessage message)
			{
				published.add(((JmsTextMessage) message).getText());
			}

			public boolean isAsyncSubjectListener()
			{
				return false;
			}
		});
		// Each subject is added to _server and then initialized, all before the client is created.
		for (ServiceSubject subject : new ServiceSubject[] { queueSubject, topicRequestSubject, topicSubject })
		{
			_server.addSubject(subject);
			((JmsSubject<?>) subject).initialize();
		}

		_client = new JmsServiceImpl("jmsClient", new ActiveMQConnectionFactory(url), new JmsInterfaceConfigImpl(null, null), 5000);
		_client.addOperation(new JmsQueueRequestOperation("requestOrder", "ORDERS.Q"));
		_client.addOperation(new JmsTopicRequestOperation("requestStatus", "STATUS.T"));
		_client.addOperation(new JmsTopicPublishOperation("publishEvent", "EVENTS.T"));
		// sendOrder targets the same queue as requestOrder but only publishes; its message still
		// reaches the queue's Answerer.
		_client.addOperation(new JmsQueuePublishOperation("sendOrder", "ORDERS.Q", 10000));
		_client.initialize();

		// The Answerer prefixes the request text with queue: and returns it as the reply, so order
		// 1 comes back as queue:order 1.
		JmsMessage reply = _client.requestMessage("requestOrder", new JmsTextMessage("order 1"));
		assertEquals("queue:order 1", ((JmsTextMessage) reply).getText());
		reply = _client.requestMessage("requestStatus", new JmsTextMessage("status?"));
		assertEquals("topic:status?", ((JmsTextMessage) reply).getText());

		_client.sendMessage("publishEvent", new JmsTextMessage("lot started"));
		// A topic publish has no reply; the listener records the text, which the test waits for
		// for up to five seconds.
		assertEquals("lot started", published.poll(5, TimeUnit.SECONDS));
		_client.sendMessage("sendOrder", new JmsTextMessage("order 2"));
		// a late answer to a request above may still come in before it
		String received;
		// Skips the entries left by the earlier requests. A null after five seconds of silence
		// ends the loop and fails the assertion.
		do
		{
			received = _received.poll(5, TimeUnit.SECONDS);
		}
		while (received != null && !received.equals("queue:order 2"));
		assertEquals("queue:order 2", received);
	}

	@Test
	public void aReceivedMessageWithAnIntPropertyIsSentOn() throws Exception
	{
		// A message as ActiveMQ delivers it, carrying an int property.
		ActiveMQTextMessage received = new ActiveMQTextMessage();
		received.setText("lot 7");
		received.setIntProperty("priority", 5);
		JmsTextMessage message = new JmsTextMessage(received);

		String url = _broker.getTransportConnectors().get(0).getPublishableConnectString();
		Connection connection = new ActiveMQConnectionFactory(url).createConnection();
		try
		{
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// JMS allows an int property to be read as a String, so "5" shows the property was
			// carried over with its value.
			assertEquals("5", message.createJavaxJmsMessage(session).getStringProperty("priority"));
		}
		finally
		{
			connection.close();
		}
	}

	/**
	 * Shared by both Answerer instances; JUnit creates a new test object for each method, so each
	 * test starts with an empty queue.
	 */
	private final BlockingQueue<String> _received = new LinkedBlockingQueue<String>();

	/**
	 * A non-static inner class so it can reach _received; it answers each request with its prefix,
	 * a colon and the request text.
	 */
	private class Answerer implements JmsSubjectRequestListener
	{
		private final String _prefix;

		Answerer(String prefix)
		{
			_prefix = prefix;
		}

		public JmsMessage onRequestMessage(JmsMessage message)
		{
			String text = _prefix + ":" + ((JmsTextMessage) message).getText();
			_received.add(text);
			return new JmsTextMessage(text);
		}

		public boolean isAsyncSubjectListener()
		{
			return false;
		}
	}
}
