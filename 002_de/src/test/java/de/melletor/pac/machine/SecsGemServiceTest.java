/*
 * Tests a SecsService that SecsMachineRegistration builds, talking over a loopback socket to a
 * zsecs session that plays the equipment side and answers requests from auto-reply properties.
 * Each connected test calls startEquipment first, which picks a free port, sets the properties and
 * opens the session in the background, then connect, which builds and initializes the service
 * against that port and waits until it reports a connection. Messages the equipment receives are
 * queued in _received and checked with nextReceived. Tests change an auto reply after connecting
 * and expect the next request to get the new answer. tearDown ends both sides.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.Get.ZNumberGet;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.ZModel;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.secs.EquipmentEvent;
import de.melletor.secs.zsecs.SecsServiceEqItemHandler;
import de.melletor.services.secs.SecsOperationFailedException;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.dto.S7F3ProcessProgramSend;
import de.melletor.services.secs.dto.S7F4ProcessProgramAcknowledge;
import de.melletor.services.secs.dto.S7F5ProcessProgramRequest;
import de.melletor.services.secs.dto.S7F6ProcessProgramData;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.operation.S5F5SecsOperation;
import de.melletor.services.secs.subject.SecsAlarmDispatcherSubject;
import de.melletor.services.secs.subject.SecsAlarmListener;
import de.melletor.services.secs.subject.SecsAlarmSubject;
import de.melletor.services.secs.subject.SecsEventDispatcherSubject;
import de.melletor.services.secs.subject.SecsEventListener;
import de.melletor.services.secs.subject.SimpleSecsEventSubject;
import de.melletor.util.PropertyHelper;
import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.value.ValueBoolean;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueString;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.SecsMessageListener;
import de.melletor.zsecs.SecsSession;
import de.melletor.zsecs.SecsSessionImpl;
import de.melletor.zsecs.SocketConnection;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.hsms.HsmsConnection;
import de.melletor.zsecs.hsms.HsmsConnectionConfig;
import de.melletor.zsecs.secs1.Secs1Connection;
import de.melletor.zsecs.secs1.Secs1ConnectionConfig;

import java.net.ServerSocket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The SECS service of a machine as SecsMachineRegistration loads it from HsmsTemplate.xml or
 * Secs1Template.xml: the GEM operations reach the equipment stand-in (a passive zsecs session with
 * EquipmentRole and auto replies) and its alarms and event reports are published to the subjects.
 */
public class SecsGemServiceTest {

	/**
	 * The equipment-role session: startEquipment sets it, tests use it to send unsolicited
	 * messages to the service, and tearDown closes it.
	 */
	private SecsSession _equipment;
	private SecsService _service;
	/**
	 * Filled by the equipment's listener on the session's thread and drained by the test thread,
	 * hence a blocking queue; messages stay in arrival order.
	 */
	private final LinkedBlockingQueue<SecsMessage> _received = new LinkedBlockingQueue<SecsMessage>();

	@After
	public void tearDown() throws Exception {
		// Both fields are checked for null: alarmListOperationIsNamedAfterItsRequest starts no
		// equipment, and a throwing loadSecsServiceBean leaves _service unset.
		if (_service != null)
			_service.terminate();
		if (_equipment != null)
			_equipment.closeSession();
	}

	/**
	 * Writes into the process-wide properties; the keys are prefixed with the name the connection
	 * config objects are later built with, and nothing here removes them again.
	 */
	private static void set(String key, String value) {
		PropertyHelper.getProperties().setProperty(key, value);
	}

	private int startEquipment(String name, boolean hsms) throws Exception {
		int port;
		// Binding port 0 lets the system choose a free port; the socket is closed again at once so
		// the equipment session can listen on that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		set(name + ".ConnectionMode", "passive");
		set(name + ".LocalPort", String.valueOf(port));
		set(name + ".EquipmentRole", "true");
		set(name + ".SecsAutoReply.S1F4", "S1F4 <L <U4 300> <A \"IDLE\">>.");
		set(name + ".SecsAutoReply.S2F42", "S2F42 <L <B 0x00> <L>>.");
		set(name + ".SecsAutoReply.S7F4", "S7F4 <B 0x00>.");
		set(name + ".SecsAutoReply.S7F6", "S7F6 <L <A \"RCP1\"> <A \"step1\">>.");
		set(name + ".SecsAutoReply.S5F4", "S5F4 <B 0x00>.");
		// HSMS needs one connection object; SECS-I runs over a SocketConnection, and both layers
		// are built from the same Secs1ConnectionConfig.
		if (hsms) {
			_equipment = new SecsSessionImpl(new HsmsConnection(name, new HsmsConnectionConfig(name)));
		} else {
			Secs1ConnectionConfig config = new Secs1ConnectionConfig(name);
			_equipment = new SecsSessionImpl(new Secs1Connection(name, config, new SocketConnection(name, config)));
		}
		// Registered before openSession so that no message arriving right after the host connects
		// is missed.
		_equipment.addMessageListener(new SecsMessageListener() {
			@Override
			public void onMessage(SecsMessage msg) {
				_received.add(msg);
			}
		});
		// openSession runs on its own thread so startEquipment can return and connect can reach
		// the passive side; an exception there is only printed, so a failed open shows up as the
		// 10 s timeout in connect.
		Thread opener = new Thread() {
			@Override
			public void run() {
				try {
					_equipment.openSession();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// A daemon thread cannot keep the JVM alive if openSession is still waiting when the tests
		// end.
		opener.setDaemon(true);
		opener.start();
		return port;
	}

	/**
	 * Builds the host-side service for the given port; hsms must match the flag given to
	 * startEquipment for the same test.
	 */
	private void connect(String machineName, int port, boolean hsms) throws Exception {
		SecsMachineRegistration registration = new SecsMachineRegistration(machineName);
		registration.setHsmsMode(hsms);
		registration.setRemoteIPAddr("127.0.0.1");
		registration.setRemotePort(port);
		registration.setT3Timeout(5);
		registration.setT5Timeout(1);
		_service = registration.loadSecsServiceBean();
		_service.initialize();
		// Polls every 50 ms for up to 10 s, about 200 checks; the assertion fails the test once
		// the deadline has passed.
		long until = System.currentTimeMillis() + 10000;
		while (!_service.isConnected()) {
			assertTrue("service not connected", System.currentTimeMillis() < until);
			Thread.sleep(50);
		}
	}

	/**
	 * Skips messages of another stream or function, and skipped ones are lost to later calls: with
	 * S2F41 then S1F3 queued, nextReceived(1, 3) drops S2F41 and returns S1F3. Each poll waits up
	 * to 5 s afresh, and null comes back when nothing arrives in that time.
	 */
	private SecsMessage nextReceived(int stream, int function) throws InterruptedException {
		SecsMessage msg;
		do {
			msg = _received.poll(5, TimeUnit.SECONDS);
		} while (msg != null && (msg.getStream() != stream || msg.getFunction() != function));
		return msg;
	}

	@Test
	public void gemOperationsReachEquipmentOverHsms() throws Exception {
		connect("GemMachine", startEquipment("GemEquipment", true), true);
		// the template's SecsMonitoring shows the connection in scope "zsecs"
		ValueCompound monitor = (ValueCompound) ScopeControl.getScopeControl("zsecs", null).getRoot().getProgramTree().get("monitor");
		// Waits up to 100 times 50 ms, 5 s in all, for the monitor's Connected flag before
		// asserting it.
		for (int i = 0; i < 100 && !((ValueBoolean) monitor.get("Connected")).get(); i++)
			Thread.sleep(50);
		assertTrue(((ValueBoolean) monitor.get("Connected")).get());
		assertEquals("127.0.0.1", ((ValueString) monitor.get("RemoteAddress")).get());

		// S1F3 status
		ZModel[] values = _service.requestStatusVariable(new long[] { 1, 2 });
		// The S1F4 auto reply lists U4 300 then "IDLE", so the values come back in the order of
		// the requested ids 1 and 2.
		assertEquals(300, ((ZNumberGet) values[0]).getValue().intValue());
		assertEquals("IDLE", ((ZStringGet) values[1]).getStringValue());
		// getSML(false) gives one item per line with two-space indentation; W marks that the host
		// expects a reply.
		assertEquals("S1F3 W\n<L\n  <U4 1>\n  <U4 2>\n>.", nextReceived(1, 3).getSML(false));

		// S2F41 remote command
		_service.sendHostCommand("START", null, null);
		assertTrue(nextReceived(2, 41).getSML(false).contains("<A \"START\">"));
		// a rejected command shows the acknowledge texts of SecsServiceI18n, not their keys
		set("GemEquipment.SecsAutoReply.S2F42", "S2F42 <L <B 0x03> <L <L <A \"PPID\"> <B 0x01>>>>.");
		// The S2F42 reply was changed just above, so the service gets a rejecting acknowledge with
		// an error for parameter PPID and must throw; the expected text joins the acknowledge text
		// and the parameter text.
		try {
			_service.sendHostCommand("PP-SELECT", null, null);
			fail("rejected host command accepted");
		} catch (SecsOperationFailedException e) {
			assertEquals("At least one parameter is invalid: parameter PPID does not exist", e.getLocalizedMessage());
		}

		// S7 recipe download and upload
		S7F4ProcessProgramAcknowledge ack = _service.sendS7F3ProcessProgramSend(
				new S7F3ProcessProgramSend(new S7F3ProcessProgramSend.Data(new SecsAsciiItem("RCP1"), new SecsAsciiItem("step1"))));
		// Comes from the S7F4 auto reply set in startEquipment.
		assertEquals(0, ack.getACKC7());
		assertEquals("S7F3 W\n<L\n  <A \"RCP1\">\n  <A \"step1\">\n>.", nextReceived(7, 3).getSML(false));
		// Answered by the fixed S7F6 auto reply, so the body "step1" does not depend on the S7F3
		// sent before.
		S7F6ProcessProgramData program = _service.sendS7F5ProcessProgramRequest(new S7F5ProcessProgramRequest(new SecsAsciiItem("RCP1")));
		assertEquals("step1", ((SecsAsciiItem) program.getData().getPPBODY()).getString());

		// S5 alarm and S6 event report from the equipment are published to the subjects
		final LinkedBlockingQueue<ZSecsMsg> published = new LinkedBlockingQueue<ZSecsMsg>();
		((SecsAlarmSubject) _service.getSubject("SecsAlarmSubject")).addSecsAlarmListener(new SecsAlarmListener() {
			public void alarmReceived(ZSecsMsg alarm) {
				published.add(alarm);
			}

			public boolean isAsyncSubjectListener() {
				return false;
			}

			public byte getNotificationPriority() {
				return 0;
			}
		});
		((SimpleSecsEventSubject) _service.getSubject("SimpleSecsEventSubject")).addSecsEventListener(new SecsEventListener() {
			public void eventReceived(ZSecsMsg event) {
				published.add(event);
			}

			public boolean isAsyncSubjectListener() {
				return false;
			}

			public byte getNotificationPriority() {
				return 0;
			}
		});
		// Both listeners feed the one queue, so each poll right after a send waits up to 5 s for
		// the message that send produced.
		_equipment.sendMessage(SecsMessage.createFromSML("S5F1 <L <B 0x81> <U4 7> <A \"Door open\">>."));
		assertEquals("S5F1", published.poll(5, TimeUnit.SECONDS).getHeader());
		_equipment.sendMessage(SecsMessage.createFromSML("S6F11 <L <U4 1> <U4 100> <L <L <U4 10> <L <A \"LOT1\">>>>>."));
		assertEquals("S6F11", published.poll(5, TimeUnit.SECONDS).getHeader());
	}

	@Test
	public void alarmListenerStaysWhenRepeatedEnableIsDenied() throws Exception {
		// Two enables of the same listener for alarm 7: the first is answered by the S5F4 auto
		// reply from startEquipment, the second by the changed reply, and must fail.
		connect("GemMachine", startEquipment("GemEquipment", true), true);
		final LinkedBlockingQueue<ZSecsMsg> published = new LinkedBlockingQueue<ZSecsMsg>();
		SecsAlarmListener listener = new SecsAlarmListener() {
			public void alarmReceived(ZSecsMsg alarm) {
				published.add(alarm);
			}

			public boolean isAsyncSubjectListener() {
				return false;
			}

			public byte getNotificationPriority() {
				return 0;
			}
		};
		SecsAlarmDispatcherSubject alarms = (SecsAlarmDispatcherSubject) _service.getSubject("SecsAlarmDispatcherSubject");
		alarms.addSecsAlarmListener(listener, 7, true);
		// the equipment denies the second enable of alarm 7; the first registration stays
		set("GemEquipment.SecsAutoReply.S5F4", "S5F4 <B 0x01>.");
		try {
			alarms.addSecsAlarmListener(listener, 7, true);
			fail("denied alarm enable accepted");
		} catch (SecsOperationFailedException e) {
			// expected
		}
		// Alarm 7 must still reach the listener, which shows the failed second enable left the
		// first registration in place.
		_equipment.sendMessage(SecsMessage.createFromSML("S5F1 <L <B 0x81> <U4 7> <A \"Door open\">>."));
		assertEquals("S5F1", published.poll(5, TimeUnit.SECONDS).getHeader());
	}

	/**
	 * With the items defined by the service subjects, a report linked to an enabled event is
	 * registered with the event dispatcher, which then links it to the event at the equipment.
	 */
	@Test
	public void reportLinkedToEnabledEventReachesEquipment() throws Exception {
		connect("GemMachine", startEquipment("GemEquipment", true), true);
		set("GemEquipment.SecsAutoReply.S2F34", "S2F34 <B 0x00>.");
		set("GemEquipment.SecsAutoReply.S2F36", "S2F36 <B 0x00>.");
		set("GemEquipment.SecsAutoReply.S2F38", "S2F38 <B 0x00>.");
		// The handler builds event and report objects tied to this service; event 100 is created
		// enabled and initialized before report 10 is linked to it.
		SecsServiceEqItemHandler items = new SecsServiceEqItemHandler(_service, true);
		EquipmentEvent event = items.createEquipmentEvent(100, "Lot", true);
		event.initialize(true);
		event.linkReport(items.createEquipmentReport(10, "LotReport", new ParameterValueSet()));
		((SecsEventDispatcherSubject) _service.getSubject("SecsEventDispatcherSubject")).sendConfigToEquipment();
		// DATAID 0, then one link of event 100 to the single report 10.
		assertEquals("S2F35 W\n<L\n  <U4 0>\n  <L\n    <L\n      <U4 100>\n      <L\n        <U4 10>\n      >\n    >\n  >\n>.",
				nextReceived(2, 35).getSML(false));
	}

	@Test
	public void statusRequestOverSecs1Template() throws Exception {
		// Same auto replies and status request, but the equipment runs SECS-I over a socket and
		// the service is loaded with hsms false.
		connect("GemMachineSecs1", startEquipment("GemEquipmentSecs1", false), false);
		ZModel[] values = _service.requestStatusVariable(new long[] { 1, 2 });
		assertEquals(300, ((ZNumberGet) values[0]).getValue().intValue());
	}

	@Test
	public void alarmListOperationIsNamedAfterItsRequest() throws Exception {
		// Only loads the service from its template, without initialize or any equipment; tearDown
		// still terminates it.
		_service = new SecsMachineRegistration("AlarmListMachine").loadSecsServiceBean();
		assertTrue(_service.getOperation("S5F5") instanceof S5F5SecsOperation);
	}
}
