package de.melletor.services.secs.pipe;

import de.melletor.services.secs.MsgConverter;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.operation.S16F27SecsOperation;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * A pipe result handler turns the comma separated reply of the external pipe driver into the SECS
 * reply that the operation reads.
 */
public class PipeResultHandlerTest {

	@Test
	public void controlJobCommandReplyKeepsEachError() throws Exception {
		ZSecsMsg reply = new S16F27PipeResultHandler().parseResult("2,F,2,2,5,Unknown job,2,7,Busy");
		assertEquals("Unknown job", new S16F27SecsOperation().new S16F27SecsOperationResult(reply.convertToZListModel()).getErrorText());
		assertEquals("S16F28\n<L\n  <BOOLEAN F>\n  <L\n    <L\n      <U4 5>\n      <A \"Unknown job\">\n    >\n    <L\n      <U4 7>\n"
				+ "      <A \"Busy\">\n    >\n  >\n>.", MsgConverter.convertToSecsMsg(reply).getSML(false));
	}
}
