package de.melletor.services.secs.pipe;

import de.melletor.ZTypes.ZList;
import de.melletor.services.secs.MsgConverter;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.operation.S16F27SecsOperation;
import de.melletor.util.PropertyHelper;
import de.melletor.zutil.ZProperties;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;

/**
 * A pipe result handler turns the comma separated reply of the external pipe driver into the SECS
 * reply that the operation reads.
 */
public class PipeResultHandlerTest {

	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	@Test
	public void controlJobCommandReplyKeepsEachError() throws Exception {
		ZSecsMsg reply = new S16F27PipeResultHandler().parseResult("2,F,2,2,5,Unknown job,2,7,Busy");
		assertEquals("Unknown job", new S16F27SecsOperation().new S16F27SecsOperationResult(reply.convertToZListModel()).getErrorText());
		assertEquals("S16F28\n<L\n  <BOOLEAN F>\n  <L\n    <L\n      <U4 5>\n      <A \"Unknown job\">\n    >\n    <L\n      <U4 7>\n"
				+ "      <A \"Busy\">\n    >\n  >\n>.", MsgConverter.convertToSecsMsg(reply).getSML(false));
	}

	@Test
	public void processJobCommandReplyGivesANumericErrorCode() throws Exception {
		ZSecsMsg reply = new S16F5PipeResultHandler().parseResult("2,PJ1,2,F,1,2,5,Unknown job");
		assertEquals("S16F6\n<L\n  <A \"PJ1\">\n  <L\n    <BOOLEAN F>\n    <L\n      <L\n        <U4 5>\n        <A \"Unknown job\">\n"
				+ "      >\n    >\n  >\n>.", MsgConverter.convertToSecsMsg(reply).getSML(false));
	}

	/**
	 * The control and output rules of a processing control spec are read with it, so the OBJACK
	 * after them stays in step.
	 */
	@Test
	public void controlJobCreateReplyReadsTheRules() throws Exception {
		ZProperties reply = new ZProperties((ZList) new S14F9PipeResultHandler()
				.parseResult("3,CJ1,1,2,ProcessingCtrlSpec,1,3,PJ1,1,2,R1,V1,1,2,3,OUT,2,0,0").getData());
		assertEquals("V1", reply.getString("L1.L0.ATTRDATA.L0.ControlRule0.L0.RuleValue", null));
		assertEquals("OUT", reply.getString("L1.L0.ATTRDATA.L0.OutputRule.L0.OutputRuleValue", null));
		assertEquals(Byte.valueOf((byte) 0), reply.getByte("L2.OBJACK", null));
	}

	/**
	 * A program file that the driver wrote with CR LF line ends gives the whole recipe body.
	 */
	@Test
	public void programReplyReadsACrLfProgramFile() throws Exception {
		PropertyHelper.getProperties().setProperty("Pipe.ProgramDirectory", _folder.getRoot().getPath());
		Files.write(new File(_folder.getRoot(), "P1.RCP").toPath(), "7 binary\r\nsize 7\r\nTEMP=80".getBytes());
		ZSecsMsg reply = new S7F5PipeResultHandler().parseResult("\"P1\"");
		assertEquals("TEMP=80", new String(new ZProperties((ZList) reply.getData()).getByteArray("PPBODY", null)));
	}
}
