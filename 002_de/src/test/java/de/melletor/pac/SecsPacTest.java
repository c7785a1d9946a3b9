package de.melletor.pac;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The PAC with a SECS machine (secsContext.xml, profile secs), started behind the licence check in
 * a JVM of its own (SecsPacCheck) against the equipment stand-in on a loopback port: the machine
 * connects, the GEM operations reach the equipment, its alarm and event report reach the DEO
 * dispatcher as triggers of the machine, the event report is acknowledged (S6F12), and a DEO
 * script sends through the machine's SecsControl.
 */
public class SecsPacTest
{
	@ClassRule
	public static TemporaryFolder _folder = new TemporaryFolder();

	private static List<String> _output;

	@BeforeClass
	public static void startPac() throws Exception
	{
		int port = PacTestLauncher.freePort();
		File dir = PacTestLauncher.newPacFolder(_folder);
		_output = PacTestLauncher.runChecks(SecsPacCheck.class, dir, PacTestLauncher.writeProperties(dir,
				"Pac.ApplicationContext=classpath:de/melletor/pac/resources/config/pacContext.xml,"
				+ "classpath:de/melletor/pac/resources/config/secsContext.xml\n"
				+ "Secs.RemotePort=" + port + "\n"
				+ "Secs.T3Timeout=5\n"
				+ "Secs.T5Timeout=1\n"
				+ "DeviceCommunication.Strategy=SecsService\n"
				+ "SecsEquipment.ConnectionMode=passive\n"
				+ "SecsEquipment.LocalPort=" + port + "\n"
				+ "SecsEquipment.EquipmentRole=true\n"
				+ "SecsEquipment.SecsAutoReply.S1F14=S1F14 <L <B 0x00> <L <A \"EQ\"> <A \"1.0\">>>.\n"
				+ "SecsEquipment.SecsAutoReply.S1F2=S1F2 <L <A \"EQ\"> <A \"1.0\">>.\n"
				+ "SecsEquipment.SecsAutoReply.S1F4=S1F4 <L <U4 300> <A \"IDLE\">>.\n"
				+ "SecsEquipment.SecsAutoReply.S2F42=S2F42 <L <B 0x00> <L>>.\n"
				+ "SecsEquipment.SecsAutoReply.S7F4=S7F4 <B 0x00>.\n"
				+ "SecsEquipment.SecsAutoReply.S7F6=S7F6 <L <A \"RCP1\"> <A \"step1\">>.\n"
				+ "SecsEquipment.SecsAutoReply.S5F4=S5F4 <B 0x00>.\n"
				+ "SecsEquipment.SecsAutoReply.S2F34=S2F34 <B 0x00>.\n"
				+ "SecsEquipment.SecsAutoReply.S2F38=S2F38 <B 0x00>.\n"), 180, "-Dspring.profiles.active=secs");
	}

	private static void assertCheck(String name)
	{
		PacTestLauncher.assertCheck(_output, name);
	}

	@Test
	public void machineConnectsToEquipment()
	{
		assertCheck("connect");
	}

	@Test
	public void gemOperationsReachEquipment()
	{
		assertCheck("status");
		assertCheck("remotecommand");
		assertCheck("recipe");
	}

	/** An equipment constant that cannot be converted fails the upload. */
	@Test
	public void unconvertibleEquipmentConstantFailsUpload()
	{
		assertCheck("constants");
	}

	@Test
	public void alarmAndEventReportFireMachineTriggers()
	{
		assertCheck("alarm");
		assertCheck("event");
	}

	@Test
	public void mappingManagerKnowsTheSecsSchemaType()
	{
		assertCheck("secsschema");
	}

	/** A DEO script sends the machine's SECS configuration through <machine>:SecsControl. */
	@Test
	public void deoSendsThroughSecsControl()
	{
		assertCheck("secscontrol");
	}

	/** Building the machine controls again leaves one SECS trigger decorator. */
	@Test
	public void machineListChangeKeepsOneSecsDecorator()
	{
		assertCheck("decorator");
	}
}
