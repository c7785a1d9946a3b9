/*
 * Each test loads the camstar profile of mesContext.xml aimed at a CamstarServerStandIn on a free
 * loopback port, takes the Camstar service beans and starts them through start, which wires the
 * recording dispatcher and runs register, initializeConnection and initializeSubjects in that
 * order. Calls then go through the public service methods, and assertions read both the typed
 * responses and the raw XML the server recorded. The JMS test also runs an embedded non-persistent
 * broker, lets the server answer on one queue and sends messages to the queue and topic the
 * services listen on, checking the triggers the observer records.
 */
package de.melletor.services.camstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.melletor.camstar.manufacturing.service.dto.MoveInRequest;
import de.melletor.camstar.manufacturing.service.dto.MoveInResponse;
import de.melletor.camstar.semisuite.service.dto.EquipmentSetStatusRequest;
import de.melletor.camstar.semisuite.service.dto.EquipmentSetStatusResponse;
import de.melletor.camstar.semisuite.service.dto.GetMasksRequest;
import de.melletor.camstar.semisuite.service.dto.GetMasksResponse;
import de.melletor.camstar.semisuite.service.dto.UserQueryRequest;
import de.melletor.camstar.semisuite.service.dto.UserQueryResponse;
import de.melletor.camstar.session.CamstarSessionRegistry;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.services.MesContext;
import de.melletor.services.RecordingTriggerObserver;
import de.melletor.services.RecordingTriggerObserver.Fired;
import de.melletor.services.base.ServiceInterface;
import de.melletor.services.camstar.inbound.CamstarInboundResponse;
import de.melletor.services.camstar.subject.CamstarQueueSubject;
import de.melletor.services.lifecycle.ServiceInterfaceLifeCycle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jms.Connection;
import javax.jms.Session;
import javax.jms.TemporaryQueue;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

/**
 * The three Camstar services of mesContext.xml against a stand-in Camstar server on loopback, over
 * the socket and over an embedded ActiveMQ broker, joined to a DEO event dispatcher through the service life
 * cycle as the PAC does.
 */
public class CamstarServiceTest {

	private CamstarServerStandIn _server;
	private RecordingTriggerObserver _observer;
	private DeoEventDispatcher _dispatcher;
	/**
	 * Every life cycle started, so stop can end each one even when a test fails halfway.
	 */
	private final List<ServiceInterfaceLifeCycle> _lifeCycles = new ArrayList<ServiceInterfaceLifeCycle>();
	private BrokerService _broker;
	/**
	 * Set by load and closed in stop; stays null if a test never loads the context.
	 */
	private GenericApplicationContext _context;

	@Before
	public void startServer() throws Exception {
		// The registry is reset before and after each test, so each test starts without a bound
		// session from an earlier one.
		CamstarSessionRegistry.reset();
		// These credentials must match the Camstar.SessionUser and Camstar.SessionPassword that
		// load passes, or every request fails the server's check.
		_server = new CamstarServerStandIn("pac", "secret");
		_observer = new RecordingTriggerObserver();
		_dispatcher = RecordingTriggerObserver.createDispatcher(_observer);
		// getMasks is answered from rows under the name _SelValEx_Mask, while userQuery is
		// answered from rows under its raw SQL text.
		_server.addQuery("_SelValEx_Mask", Arrays.asList(row("Name", "M1", "Description", "Metal 1", "RN", "1"),
				row("Name", "M2", "Description", "Metal 2", "RN", "2")));
		_server.addQuery("select lot from lots", Collections.singletonList(row("LOT", "L4711")));
	}

	@After
	public void stop() throws Exception {
		for (ServiceInterfaceLifeCycle lifeCycle : _lifeCycles) {
			// Subjects end before the connection, the reverse of the order start uses.
			lifeCycle.terminateSubjects();
			lifeCycle.terminateConnection();
		}
		_server.close();
		if (_broker != null) {
			_broker.stop();
		}
		if (_context != null) {
			_context.close();
		}
		CamstarSessionRegistry.reset();
	}

	private static Map<String, String> row(String... columns) {
		// Takes name, value pairs; row("LOT", "L4711") gives {LOT=L4711}, and an odd count throws
		// ArrayIndexOutOfBoundsException.
		Map<String, String> row = new HashMap<String, String>();
		for (int i = 0; i < columns.length; i += 2) {
			row.put(columns[i], columns[i + 1]);
		}
		return row;
	}

	/**
	 * The Camstar services of mesContext.xml for the stand-in, logging in as pac; more properties
	 * may follow as name, value pairs.
	 */
	private GenericApplicationContext load(boolean sessionMode, String... properties) {
		// The port comes from the server's free port. Extra pairs are appended after these, and
		// MesContext sets them in order, so a repeated name takes its last value.
		List<String> values = new ArrayList<String>(Arrays.asList("Camstar.RemotePort", Integer.toString(_server.getPort()),
				"Camstar.SessionUser", "pac", "Camstar.SessionPassword", "secret", "Camstar.SessionModeEnabled",
				Boolean.toString(sessionMode)));
		values.addAll(Arrays.asList(properties));
		// Kept in _context so stop closes it.
		_context = MesContext.load("camstar", values.toArray(new String[values.size()]));
		return _context;
	}

	private <S extends CamstarServiceBaseImpl> S start(S service) {
		service.setDeoEventDispatcher(_dispatcher);
		// The same dispatcher is set on the service and given to the life cycle, so triggers end
		// at _observer.
		ServiceInterfaceLifeCycle lifeCycle = new ServiceInterfaceLifeCycle((ServiceInterface) service, _dispatcher);
		// Added before register so stop also terminates a life cycle whose start threw.
		_lifeCycles.add(lifeCycle);
		lifeCycle.register();
		lifeCycle.initializeConnection(true);
		lifeCycle.initializeSubjects(true);
		return service;
	}

	@Test
	public void servicesSendOverSocketWithSessionLogin() throws Exception {
		GenericApplicationContext context = load(true);
		de.melletor.services.camstar.semisuite.CamstarServiceImpl semi = start(
				context.getBean(de.melletor.services.camstar.semisuite.CamstarServiceImpl.class));
		de.melletor.services.camstar.manufacturing.CamstarServiceImpl manufacturing = start(
				context.getBean(de.melletor.services.camstar.manufacturing.CamstarServiceImpl.class));
		de.melletor.services.camstar.electronicsuite.CamstarServiceImpl electronics = start(
				context.getBean(de.melletor.services.camstar.electronicsuite.CamstarServiceImpl.class));
		// With session mode on, starting the services logs in and binds a session in the registry.
		assertNotNull("technical session", CamstarSessionRegistry.getBoundedCamstarSession());

		EquipmentSetStatusResponse status = semi.equipmentSetStatus(new EquipmentSetStatusRequest("ResourceSetStatus", "EQ1", "UP"));
		assertTrue(status.isSuccessful());
		assertEquals("ResourceSetStatus completed", status.getResponseData().getCompletionMsg());
		// The last request used the session id, not the user and password.
		assertTrue(_server.getReceived().get(_server.getReceived().size() - 1).contains("<__useSession>"));

		GetMasksResponse masks = semi.getMasks(new GetMasksRequest());
		assertTrue(masks.isSuccessful());
		// The count comes back as the string held in __recordCount.
		assertEquals("2", masks.getRecordCount());
		assertEquals("Metal 2", masks.getRecordSet().get(1).getDescription());
		// the second page of 20 rows ends at row 30
		semi.getMasks(new GetMasksRequest("%", "%", "11", "20"));
		// STOPROWNUM is start row 11 plus 20 rows less one, 30, sent as a CDATA name and value
		// pair.
		assertTrue(_server.getReceived().get(_server.getReceived().size() - 1)
				.contains("<__name><![CDATA[STOPROWNUM]]></__name><__value><![CDATA[30]]></__value>"));

		MoveInResponse moveIn = manufacturing.moveIn(new MoveInRequest("L4711", "EQ1"));
		// The text is the server's default "<type> completed" for MoveIn.
		assertEquals("MoveIn completed", moveIn.getResponseData().getCompletionMsg());

		UserQueryRequest query = new UserQueryRequest();
		query.setSql("select lot from lots");
		UserQueryResponse lots = electronics.userQuery(query);
		assertEquals("L4711", lots.getRecordSet().get(0).getChildParameter("LOT").getValue());

		// The failure is keyed by service type, so it hits any service that sends MoveIn, here the
		// electronics one.
		_server.failService("MoveIn", "7", "Container is on hold");
		moveIn = electronics.moveIn(new MoveInRequest("L4711", "EQ1"));
		assertFalse(moveIn.isSuccessful());
		assertEquals("7", moveIn.getExceptionData().getErrorCode());
		assertEquals("Container is on hold", moveIn.getExceptionData().getErrorDescription());

		// the server forgot the session: the service logs in again and repeats the request
		_server.expireSessions();
		// The old session id is now rejected by the server, so success needs a new
		// CamstarCreateSession.
		status = semi.equipmentSetStatus(new EquipmentSetStatusRequest("ResourceSetStatus", "EQ1", "DOWN"));
		assertTrue(status.isSuccessful());
	}

	@Test
	public void invalidSessionReplyWithoutSessionModeIsReturned() throws Exception {
		de.melletor.services.camstar.semisuite.CamstarServiceImpl semi = start(
				load(false).getBean(de.melletor.services.camstar.semisuite.CamstarServiceImpl.class));
		UserQueryRequest query = new UserQueryRequest();
		query.setSql("select lot from lots");
		assertEquals("L4711", semi.userQuery(query).getRecordSet().get(0).getChildParameter("LOT").getValue());
		// Index 0 is the first request the server saw, so no CamstarCreateSession came before it.
		assertTrue(_server.getReceived().get(0).contains("<__connect>"));

		// The failure is keyed by the SQL text and imitates an invalid-session reply for a request
		// that logged in correctly; with session mode off, the service returns it as a failed
		// response.
		_server.failService("select lot from lots", CamstarServerStandIn.INVALID_SESSION, "Session is not valid");
		UserQueryResponse reply = semi.userQuery(query);
		assertFalse(reply.isSuccessful());
		assertEquals(CamstarServerStandIn.INVALID_SESSION, reply.getExceptionData().getErrorCode());
	}

	@Test
	public void servicesSendOverJmsAndInboundSubjectsFire() throws Exception {
		_broker = new BrokerService();
		// A non-persistent broker without JMX; the connector on port 0 takes a free port and its
		// connect string goes to both the server and the services.
		_broker.setPersistent(false);
		_broker.setUseJmx(false);
		_broker.setBrokerName("camstar-test");
		String url = _broker.addConnector("tcp://127.0.0.1:0").getPublishableConnectString();
		_broker.start();
		_server.listenOnQueue(url, "camstar.inbound");

		// Each entry pairs a trigger name with a destination: messages on pac.request fire
		// CamstarRequest and those on topic pac.event fire CamstarEvent, as the awaits below
		// check.
		GenericApplicationContext context = load(true, "Camstar.JmsBrokerURL", url, "Camstar.JmsOutboundQueues",
				"CamstarRequest:pac.request", "Camstar.JmsOutboundTopics", "CamstarEvent:pac.event");
		de.melletor.services.camstar.semisuite.CamstarServiceImpl semi = start(
				context.getBean(de.melletor.services.camstar.semisuite.CamstarServiceImpl.class));

		EquipmentSetStatusResponse status = semi.equipmentSetStatus(new EquipmentSetStatusRequest("ResourceSetStatus", "EQ1", "UP"));
		assertEquals("ResourceSetStatus completed", status.getResponseData().getCompletionMsg());
		assertTrue(_server.getReceived().get(_server.getReceived().size() - 1).contains("<__useSession>"));

		// Registered before the message is sent, so the queue subject's reply contains "Lot
		// tracked in", taken from the observer's result for CamstarRequest.
		_observer.setResult("CamstarRequest", CamstarQueueSubject.BINDING_RESULT_XML_DOC,
				new CamstarInboundResponse("Lot tracked in").createCamstarXmlDoc());
		Connection connection = new ActiveMQConnectionFactory(url).createConnection();
		try {
			connection.start();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// A temporary queue as JMSReplyTo brings the subject's reply back to this session.
			TemporaryQueue replyQueue = session.createTemporaryQueue();
			TextMessage request = session.createTextMessage("<__InSite><__service __serviceType=\"TrackIn\"><__inputData>"
					+ "<Container>L4711</Container></__inputData></__service></__InSite>");
			request.setJMSReplyTo(replyQueue);
			session.createProducer(session.createQueue("pac.request")).send(request);
			// receive returns null after 5000 ms, which assertNotNull then reports.
			TextMessage reply = (TextMessage) session.createConsumer(replyQueue).receive(5000);
			assertNotNull(reply);
			assertTrue(reply.getText(), reply.getText().contains("<CompletionMsg><![CDATA[Lot tracked in]]></CompletionMsg>"));
			Fired fired = _observer.await(CamstarQueueSubject.CATEGORY_NAME, "CamstarRequest", 1000);
			// The trigger's input carries the inbound XML under BINDING_INPUT_XML_DOC, so the lot
			// L4711 is found there.
			assertTrue(((String) fired.input.get(CamstarQueueSubject.BINDING_INPUT_XML_DOC)).contains("L4711"));

			session.createProducer(session.createTopic("pac.event")).send(session.createTextMessage("<__InSite/>"));
			// Topic messages fire in the category Asynchronous, unlike queue messages, which use
			// CamstarQueueSubject.CATEGORY_NAME.
			assertNotNull(_observer.await("Asynchronous", "CamstarEvent", 5000));
		} finally {
			// Closed in finally so a failed assertion does not leave the connection open.
			connection.close();
		}
	}
}
