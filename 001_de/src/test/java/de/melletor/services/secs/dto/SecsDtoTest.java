/*
 * Round-trips typed SECS message objects: each test builds a message from a typed object,
 * constructs a new object of the same type from that message, and reads one field back from the
 * parsed data. The S7F3 test also checks the SML text, how the device id is stamped and the typed
 * S7F4 reply it creates. Another test shows that parsing checks stream and function before the
 * body and refuses a mismatch with a ServiceException.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The typed SECS messages: a primary builds its message and parses it back, takes a device id only
 * when one is set, creates its typed reply, and a message of another stream/function is refused.
 */
public class SecsDtoTest {

	@Test
	public void primaryBuildsParsesAndCreatesItsReply() throws Exception {
		S7F3ProcessProgramSend send = new S7F3ProcessProgramSend(new S7F3ProcessProgramSend.Data(new SecsAsciiItem("RCP1"),
				new SecsAsciiItem("step1")));
		SecsMessage message = send.buildMessage();
		// The expected SML is the primary with the wait bit W and a list of the two ASCII items,
		// each nesting level indented by two spaces.
		assertEquals("S7F3 W\n<L\n  <A \"RCP1\">\n  <A \"step1\">\n>.", message.getSML(false));
		// without a device id the message leaves it to the connection
		assertEquals(Integer.MIN_VALUE, message.getDeviceId());

		// The id is set after the first build and shows up on the next buildMessage, so the typed
		// object keeps it and stamps it on every message it builds from then on.
		send.setSecsDeviceId(5);
		assertEquals(5, send.buildMessage().getDeviceId());

		// Parsing the built message restores both the device id 5 and the body item step1.
		S7F3ProcessProgramSend parsed = new S7F3ProcessProgramSend(send.buildMessage());
		assertEquals(5, parsed.getSecsDeviceId());
		assertEquals("step1", ((SecsAsciiItem) parsed.getData().getPPBODY()).getString());

		// createSecondary yields the matching S7F4 type; its parseMessage reads ACKC7 from the
		// single binary byte, 0x01 giving 1.
		S7F4ProcessProgramAcknowledge reply = send.createSecondary();
		reply.parseMessage(SecsMessage.createFromSML("S7F4 <B 0x01>."));
		assertEquals(1, reply.getACKC7());
	}

	@Test
	public void messageOfOtherStreamFunctionIsRefused() throws Exception {
		try {
			// An S7F6 is handed to an S7F4 parser; the exception text names both the expected and
			// the received stream/function.
			new S7F4ProcessProgramAcknowledge().parseMessage(SecsMessage.createFromSML("S7F6 <L <A \"RCP1\"> <A \"x\">>."));
			fail("S7F6 parsed as S7F4");
		} catch (ServiceException e) {
			assertEquals("Invalid message, expect S7F4, but message has S7F6", e.getMessage());
		}
	}

	@Test
	public void getAttrRequestWithoutObjectTypeKeepsItsPositions() throws Exception {
		S14F1GetAttrRequest request = new S14F1GetAttrRequest();
		// Only OBJSPEC and one OBJID are set and the object type stays unset, yet the parse must
		// still find CJ1 as the first OBJID.
		request.getData().setOBJSPEC("E1").getObjectIdentifiersList().addOBJID(new SecsAsciiItem("CJ1"));
		S14F1GetAttrRequest parsed = new S14F1GetAttrRequest(request.buildMessage());
		assertEquals("CJ1", ((SecsAsciiItem) parsed.getData().getObjectIdentifiersList().getOBJID(0)).getString());
	}

	@Test
	public void controlJobRequestParsesBackItsProcessJob() throws Exception {
		S14F9ControlJobCreateRequest request = new S14F9ControlJobCreateRequest("CJ1");
		// One processing control spec for PJ1, with empty lists for its other two arguments; the
		// parse must find PJ1 as process job spec 0 under ATTRDATA.
		request.addProcessingControlSpec("PJ1", Collections.emptyList(), Collections.emptyList());
		S14F9ControlJobCreateRequest parsed = new S14F9ControlJobCreateRequest(request.buildMessage());
		assertEquals("PJ1", parsed.getData().getAttributeList().getProcessingCtrlSpec().getATTRDATA().getPrJobSpec(0).getPrJobID());
	}

	@Test
	public void hostCommandSendsItsInitParameter() throws Exception {
		S2F41HostCommandSend send = new S2F41HostCommandSend(new SecsAsciiItem("START"));
		// initParameter adds the entry that getParameter(0) reads back, and its setters chain, so
		// one statement sets name PPID and value RCP1.
		send.getData().getParameterList().initParameter().setCPName(new SecsAsciiItem("PPID")).setCPValue(new SecsAsciiItem("RCP1"));
		S2F41HostCommandSend parsed = new S2F41HostCommandSend(send.buildMessage());
		assertEquals("RCP1", ((SecsAsciiItem) parsed.getData().getParameterList().getParameter(0).getCPValue()).getString());
	}

	@Test
	public void proceedWithCarrierRequestWithoutDataIdAndPortKeepsItsPositions() throws Exception {
		S3F17ProceedWithCarrierRequest request = new S3F17ProceedWithCarrierRequest();
		// Only the carrier id is set; data id and port stay unset and the carrier id must still
		// come back in its place.
		request.getData().setCarrierId("CAR1");
		S3F17ProceedWithCarrierRequest parsed = new S3F17ProceedWithCarrierRequest(request.buildMessage());
		assertEquals("CAR1", parsed.getData().getCarrierId());
	}

	@Test
	public void eventReportFromEventIdKeepsItsReports() throws Exception {
		S6F11EventReportSend send = new S6F11EventReportSend(100);
		// Event id 100 with one report of id 1 holding a single ASCII value; the parse must count
		// exactly one report.
		send.addReport(1, new SecsAsciiItem("IDLE"));
		S6F11EventReportSend parsed = new S6F11EventReportSend(send.buildMessage());
		assertEquals(1, parsed.getData().getReportList().getSize());
	}

	@Test
	public void annotatedEventReportFromEventIdKeepsItsReports() throws Exception {
		S6F13AnnotatedEventReportSend send = new S6F13AnnotatedEventReportSend(100);
		// addReport returns the new entry to fill; setting its report id alone is enough for it to
		// survive the round trip.
		send.getData().getReportList().addReport().setReportID(new SecsAsciiItem("R1"));
		S6F13AnnotatedEventReportSend parsed = new S6F13AnnotatedEventReportSend(send.buildMessage());
		assertEquals(1, parsed.getData().getReportList().getSize());
	}
}
