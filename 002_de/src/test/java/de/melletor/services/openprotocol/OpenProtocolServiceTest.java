/*
 * Tests the Open Protocol service from the Spring context against ControllerStandIn on loopback.
 * Each test gets a fresh controller and context, and the controller's port is passed in as a
 * property. start() appends the given subjects to the configured ones and runs the life cycle's
 * register, connection and subject steps in that order. Tests push controller messages and wait
 * for the matching trigger on the recording observer, then inspect the parsed message.
 * assertReceived polls the controller's log for what the service sent. The trace curve test builds
 * its own service and life cycle, outside the context.
 */
package de.melletor.services.openprotocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.services.MesContext;
import de.melletor.services.RecordingTriggerObserver;
import de.melletor.services.RecordingTriggerObserver.Fired;
import de.melletor.services.base.Subject;
import de.melletor.services.lifecycle.ExternalServiceLifeCycle;
import de.melletor.services.openprotocol.data.DataField;
import de.melletor.services.openprotocol.data.Unit;
import de.melletor.services.openprotocol.message.GenericOPMessage;
import de.melletor.services.openprotocol.message.GenericOPMessageConfiguration;
import de.melletor.services.openprotocol.message.GenericOPMessageConfigurationParameter;
import de.melletor.services.openprotocol.message.Mid0005CommandAccepted;
import de.melletor.services.openprotocol.message.Mid0061LastTighteningResultData;
import de.melletor.services.openprotocol.message.Mid0101MultiSpindleResultData;
import de.melletor.services.openprotocol.message.Mid0900TraceCurveDataMessage;
import de.melletor.services.openprotocol.message.Mid0901TracePlotParametersMessage;
import de.melletor.services.openprotocol.message.Mid1201OperationResultOverallData;
import de.melletor.services.openprotocol.message.Mid1202OperationResultObjectData;
import de.melletor.services.openprotocol.message.request.Mid0038SelectJobRequest;
import de.melletor.services.openprotocol.subject.GenericSubject;
import de.melletor.services.openprotocol.subject.Mid0101MultiSpindleResult;
import de.melletor.services.openprotocol.subject.Mid0900TraceCurveData;
import de.melletor.services.openprotocol.subject.Mid0901TracePlottingParameter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

/**
 * The Open Protocol service of mesContext.xml against a stand-in tightening controller on loopback,
 * joined to a DEO event dispatcher through the service life cycle as the PAC does.
 */
public class OpenProtocolServiceTest {

	/**
	 * Category of triggers for parsed Open Protocol messages; generic messages fire under
	 * "GenericMessage" instead.
	 */
	private static final String CATEGORY = "OpenProtocolMessage";
	/**
	 * A 19-character timestamp, used for every time field of the pushed messages.
	 */
	private static final String TIME = "2026-12-17:01:00:00";

	private ControllerStandIn _controller;
	private RecordingTriggerObserver _observer;
	private GenericApplicationContext _context;
	private OpenProtocolServiceImpl _service;
	private DeoEventDispatcher _dispatcher;
	/**
	 * Set only by start(). It stays null in tests that never call start(), and stop() then skips
	 * the terminate steps.
	 */
	private ExternalServiceLifeCycle _lifeCycle;

	@Before
	public void startController() throws Exception {
		// The controller listens before the context loads, because its port becomes the
		// OpenProtocol.Port property. OpenProtocol.Timeout is 2000.
		_controller = new ControllerStandIn();
		_observer = new RecordingTriggerObserver();
		_context = MesContext.load("openprotocol", "OpenProtocol.Port", Integer.toString(_controller.getPort()),
				"OpenProtocol.Timeout", "2000");
		_service = _context.getBean(OpenProtocolServiceImpl.class);
		// The dispatcher passes each fired trigger to the recording observer. It is set on the
		// service before any life cycle starts.
		_dispatcher = RecordingTriggerObserver.createDispatcher(_observer);
		_service.setDeoEventDispatcher(_dispatcher);
	}

	@After
	public void stop() throws Exception {
		// Terminates only while still connected; after lostControllerFiresDisconnected the
		// connection is already gone.
		if (_lifeCycle != null && _service.isConnected()) {
			_lifeCycle.terminateSubjects();
			_lifeCycle.terminateConnection();
		}
		_controller.close();
		_context.close();
	}

	/**
	 * Starts the service with the subjects of mesContext.xml and the given ones.
	 */
	private void start(Subject... subjects) {
		// Copied into a new list, so the configured subjects come first and the given ones follow.
		List<Subject> all = new ArrayList<Subject>(_service.getSubjectList());
		all.addAll(Arrays.asList(subjects));
		_service.setSubjects(all);
		_lifeCycle = new ExternalServiceLifeCycle(_service, _dispatcher);
		_lifeCycle.register();
		// The connection is initialized before the subjects, whose subscriptions are sent over it.
		_lifeCycle.initializeConnection(true);
		_lifeCycle.initializeSubjects(true);
	}

	/** MID 0061 revision 1 as the controller sends it: torque 15.25 Nm, tightening id 42. */
	private static String mid0061() {
		// Each field is a two-digit parameter number followed by a fixed-width value. For example,
		// "15001525" is parameter 15 with 001525, a torque of 15.25 in hundredths, and
		// "230000000042" gives tightening id 42. Parameters 20 and 21 carry TIME.
		return "010001" + "0201" + "03" + String.format("%-25s", "StandIn") + "04" + String.format("%-25s", "VIN4711")
				+ "0501" + "06001" + "070010" + "080003" + "091" + "101" + "111" + "12001000" + "13002000" + "14001500"
				+ "15001525" + "1600010" + "1700360" + "1800180" + "1900185" + "20" + TIME + "21" + TIME + "221"
				+ "230000000042";
	}

	@Test
	public void connectsRequestsSubscribesAndFiresTriggers() throws Exception {
		// The generic subject reads MID 7401 as one five-character field, Value, and answers it
		// with a MID 7402 message that has no parameters.
		GenericOPMessageConfiguration generic = new GenericOPMessageConfiguration();
		generic.setMid(7401);
		GenericOPMessageConfigurationParameter value = new GenericOPMessageConfigurationParameter();
		value.setName("Value");
		value.setLength(5);
		generic.setParameters(Collections.singletonList(value));
		GenericOPMessageConfiguration ackConfig = new GenericOPMessageConfiguration();
		ackConfig.setMid(7402);
		GenericSubject genericSubject = new GenericSubject("Mid7401", generic, null);
		genericSubject.setAcknowledgeMessage(new GenericOPMessage(1, 7402, ackConfig));
		// A Mid1201 subject is added beside the configured ones; its acknowledge, 1203, is checked
		// at the end.
		start(new de.melletor.services.openprotocol.subject.Mid1201OperationResultOverallData(1, false), genericSubject);

		assertTrue(_service.isConnected());
		assertNotNull(_observer.await(CATEGORY, "Mid0002ApplicationCommunicationStartAcknowledge", 2000));
		// Length 0020 and MID 0001: only the 20-character header, with no data.
		assertTrue(_controller.getReceived().get(0).startsWith("00200001"));

		Mid0005CommandAccepted accepted = _service.sendRequest(new Mid0038SelectJobRequest(1, 7));
		assertEquals(38, accepted.getMidAccepted());

		// send adds a 20-character header with revision 001, then a NUL at the end.
		_controller.send(61, mid0061());
		Fired fired = _observer.await(CATEGORY, "Mid0061LastTighteningResultData", 2000);
		assertNotNull(fired);
		Mid0061LastTighteningResultData result = (Mid0061LastTighteningResultData) fired.input.get("Message");
		assertEquals(15.25, result.getRevision1().getTorque(), 1e-9);
		assertEquals(42, result.getRevision1().getTighteningId());
		// Parameter 09 with value 1 reads as this status text.
		assertEquals("tightening OK", result.getRevision1().getTighteningStatus());

		_controller.send(1201, "001001" + "0000000042" + TIME + "1" + "01" + "000" + "000");
		fired = _observer.await(CATEGORY, "Mid1201OperationResultOverallData", 2000);
		assertNotNull(fired);
		// The result data identifier 42 follows the first six characters of the MID 1201 data.
		assertEquals(42, ((Mid1201OperationResultOverallData) fired.input.get("Message")).getRevision1().getResultDataIdentifier());

		// object data of the operation: one data field, torque 12.50 Nm
		_controller.send(1202, "001001" + "0000000042" + "0001" + "001" + "00001" + "005" + "03" + "001" + "0000" + "12.50");
		fired = _observer.await(CATEGORY, "Mid1202OperationResultObjectData", 2000);
		assertNotNull(fired);
		// The field entry has length 005, matching the five characters "12.50", data type 03 and
		// unit 001.
		DataField torque = ((Mid1202OperationResultObjectData) fired.input.get("Message")).getRevision1().getDataFieldss()[0];
		assertEquals(12.5f, torque.getDataValue());
		assertEquals(Unit.Nm, torque.getUnit());

		// Five characters fill exactly the one configured field, Value.
		_controller.send(7401, "12345");
		// A generic subject fires under GenericMessage, with the subject's name as the trigger.
		fired = _observer.await("GenericMessage", "Mid7401", 2000);
		assertNotNull(fired);
		assertEquals("12345", ((GenericOPMessage) fired.input.get("Message")).getValue("Value"));

		// Replies sent by the service: 0062 for MID 0061, 1203 for MID 1201, 0005, and 7402, the
		// configured acknowledge of the generic subject.
		assertReceived("0062");
		assertReceived("1203");
		assertReceived("0005");
		assertReceived("7402");
	}

	/**
	 * MID 0900 carries its trace samples as binary after a zero byte; they reach the service whole
	 * when it reads without a delimiter (and sends with the zero byte). The samples are decoded from
	 * the byte after the zero byte and scaled by the coefficient of parameter 2214. MID 0901 gives its
	 * plot parameters; both are acknowledged with MID 0005.
	 */
	@Test
	public void traceCurveAndPlotParametersFireTheirTriggers() throws Exception {
		// A separate service: an empty byte array goes to the constructor, and NUL is set as
		// message delimiter afterwards.
		OpenProtocolServiceImpl service = new OpenProtocolServiceImpl("OpenProtocol", "127.0.0.1", _controller.getPort(), new byte[0]);
		service.setMessageDelimiter(new byte[] { 0 });
		service.setDefaultTimeOut(2000);
		service.setSubjects(Arrays.<Subject>asList(new Mid0900TraceCurveData(1, 2), new Mid0901TracePlottingParameter(1)));
		service.setDeoEventDispatcher(_dispatcher);
		ExternalServiceLifeCycle lifeCycle = new ExternalServiceLifeCycle(service, _dispatcher);
		lifeCycle.register();
		lifeCycle.initializeConnection(true);
		lifeCycle.initializeSubjects(true);
		try {
			// torque trace, coefficient 0.5, three samples 10, 256 and 255 (two bytes each, big-endian)
			String ascii = "0900001000000000" + "0000000042" + TIME + "001" + "02214" + "003" + "03" + "000" + "0000" + "0.5"
					+ "02" + "01" + "001" + "000" + "000" + "00003";
			// The leading 0 separates the ASCII part from the binary samples. The pairs 00 0A, 01
			// 00 and 00 FF are 10, 256 and 255; times the coefficient 0.5 they give 5, 128 and
			// 127.5. The last 0 ends the message.
			byte[] samples = { 0, 0x00, 0x0A, 0x01, 0x00, 0x00, (byte) 0xFF, 0 };
			ByteArrayOutputStream message = new ByteArrayOutputStream();
			// The length counts its own four digits, the ASCII part and the samples, but not the
			// final NUL.
			message.write(String.format("%04d", ascii.length() + 4 + samples.length - 1).getBytes(StandardCharsets.US_ASCII));
			message.write(ascii.getBytes(StandardCharsets.US_ASCII));
			message.write(samples);
			// Sent through sendBytes because send builds a text message and appends its own NUL.
			_controller.sendBytes(message.toByteArray());
			Fired fired = _observer.await(CATEGORY, "Mid0900TraceCurveDataMessage", 2000);
			assertNotNull(fired);
			Mid0900TraceCurveDataMessage trace = (Mid0900TraceCurveDataMessage) fired.input.get("Message");
			assertEquals("Torque trace", trace.getRevision1().getTraceType());
			assertArrayEquals(new float[] { 5f, 128f, 127.5f }, trace.getRevision1().getTraceData(), 0f);
			// Matched from after the length field: MID 0005 and its header, ending with the
			// accepted MID 0900.
			assertReceived("00050010000000100900");

			// MID 0901 has no binary part, so plain send is enough. Its one parameter has id 02213
			// and the four-character value 1000.
			_controller.send(901, "0000000042" + TIME + "001" + "02213" + "004" + "03" + "000" + "0000" + "1000");
			fired = _observer.await(CATEGORY, "Mid0901TracePlotParametersMessage", 2000);
			assertNotNull(fired);
			assertEquals(2213, ((Mid0901TracePlotParametersMessage) fired.input.get("Message")).getRevision1()
					.getParameterDataFields()[0].getParameterId());
			assertReceived("00050010000000100901");
		} finally {
			// This test's own life cycle must be ended here, even after a failed assertion,
			// because stop() only handles _lifeCycle.
			lifeCycle.terminateSubjects();
			lifeCycle.terminateConnection();
		}
	}

	@Test
	public void lostControllerFiresDisconnected() throws Exception {
		// Only the subjects of the context, no extra ones.
		start();
		assertTrue(_service.isConnected());
		// Closing the controller's end of the socket must make the service fire Disconnected
		// within 3000 ms.
		_controller.dropClient();
		Fired fired = _observer.await(CATEGORY, "Disconnected", 3000);
		assertNotNull(fired);
		assertFalse(_service.isConnected());
	}

	/**
	 * Waits for a message whose MID (or, given longer, whose text after the length) starts so.
	 */
	private void assertReceived(String mid) throws InterruptedException {
		// Polls every 20 ms for up to 2000 ms, because messages are logged on the controller's own
		// thread.
		long end = System.currentTimeMillis() + 2000;
		while (System.currentTimeMillis() < end) {
			for (String message : _controller.getReceived()) {
				// Index 4 skips the four length digits, so "0062" matches on the MID, and a longer
				// prefix also matches the header after it.
				if (message.startsWith(mid, 4)) {
					return;
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("controller did not receive MID " + mid + ": " + _controller.getReceived());
	}

	/**
	 * A boolean data field (data type 06) carries the protocol's "1" for true.
	 */
	@Test
	public void booleanDataFieldOneReadsTrue() throws Exception {
		start();
		// Data type 06 with length 001 and the single value character 1.
		_controller.send(1202, "001001" + "0000000042" + "0001" + "001" + "00001" + "001" + "06" + "000" + "0000" + "1");
		Fired fired = _observer.await(CATEGORY, "Mid1202OperationResultObjectData", 2000);
		assertNotNull(fired);
		DataField status = ((Mid1202OperationResultObjectData) fired.input.get("Message")).getRevision1().getDataFieldss()[0];
		assertEquals(Boolean.TRUE, status.getDataValue());
	}

	/**
	 * A generic message that ends inside its first configured field: that field gets the rest and
	 * the fields after it read empty.
	 */
	@Test
	public void genericMessageCutShortLeavesLaterFieldsEmpty() throws Exception {
		// Two fields, Name of 10 and Value of 5 characters. The pushed message carries only the
		// four characters "Cell".
		GenericOPMessageConfiguration generic = new GenericOPMessageConfiguration();
		generic.setMid(7403);
		GenericOPMessageConfigurationParameter name = new GenericOPMessageConfigurationParameter();
		name.setName("Name");
		name.setLength(10);
		GenericOPMessageConfigurationParameter value = new GenericOPMessageConfigurationParameter();
		value.setName("Value");
		value.setLength(5);
		generic.setParameters(Arrays.asList(name, value));
		GenericOPMessageConfiguration ackConfig = new GenericOPMessageConfiguration();
		ackConfig.setMid(7404);
		GenericSubject genericSubject = new GenericSubject("Mid7403", generic, null);
		genericSubject.setAcknowledgeMessage(new GenericOPMessage(1, 7404, ackConfig));
		start(genericSubject);

		_controller.send(7403, "Cell");
		Fired fired = _observer.await("GenericMessage", "Mid7403", 2000);
		assertNotNull(fired);
		assertEquals("Cell", ((GenericOPMessage) fired.input.get("Message")).getValue("Name"));
		// The missing field reads as an empty string, not null.
		assertEquals("", ((GenericOPMessage) fired.input.get("Message")).getValue("Value"));
	}

	/**
	 * A tightening result written back out gives the data it was read from: the parameter numbers
	 * 01 to 23 and the torque minimum 0.29 Nm as 29 hundredths.
	 */
	@Test
	public void tighteningResultWrittenBackOutKeepsItsData() throws Exception {
		start();
		// Parameter 12 becomes 000029, i.e. 0.29 Nm, whose leading zeros must come back unchanged.
		String data = mid0061().replace("12001000", "12000029");
		_controller.send(61, data);
		Fired fired = _observer.await(CATEGORY, "Mid0061LastTighteningResultData", 2000);
		assertNotNull(fired);
		Mid0061LastTighteningResultData result = (Mid0061LastTighteningResultData) fired.input.get("Message");
		// toWireFormat starts with the 20-character header, so substring(20) compares only the
		// data.
		assertEquals(data, result.toWireFormat().substring(20));
	}

	/**
	 * A multi-spindle result of revision 5 (revision 4 with its system subtype 19, then the job
	 * sequence number 20) gives the job sequence number of revision 5 and is written back as read.
	 */
	@Test
	public void multiSpindleResultRevision5KeepsItsJobSequenceNumber() throws Exception {
		// Subscribes to revision 5 of MID 0101.
		start(new Mid0101MultiSpindleResult(5));
		// Parameter 19 is the system subtype 001, and parameter 20 is the job sequence number
		// 00077, read as 77.
		String data = "0101" + "02" + String.format("%-25s", "VIN4711") + "0301" + "04001" + "050010" + "060003" + "071"
				+ "08001000" + "09002000" + "10001500" + "1100010" + "1200360" + "1300180" + "14" + TIME + "15" + TIME
				+ "1600042" + "171" + "18" + "01  11001525100185" + "19001" + "2000077";
		// The header is built here because send always writes revision 001, and this message needs
		// revision 005.
		String body = "0101005000000000" + data;
		// The length counts the four length digits plus the body; the NUL ends the message.
		_controller.sendBytes((String.format("%04d", body.length() + 4) + body + '\0').getBytes(StandardCharsets.US_ASCII));
		Fired fired = _observer.await(CATEGORY, "Mid0101MultiSpindleResultData", 2000);
		assertNotNull(fired);
		Mid0101MultiSpindleResultData result = (Mid0101MultiSpindleResultData) fired.input.get("Message");
		assertEquals(77, result.getRevision5().getJobSequenceNumber());
		assertEquals(data, result.toWireFormat().substring(20));
	}
}
