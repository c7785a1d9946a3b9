package de.melletor.pac;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Equipment verification as the operator does it on a running PAC (PacVerificationCheck, a JVM of
 * its own, with the OI and SECS wiring) against the equipment stand-in on a free loopback port: the
 * events of a CSV file are imported into the SECS machine, the check with the equipment finds the
 * one it does not know, and cleaning removes it.
 */
public class PacVerificationTest
{
	@ClassRule
	public static TemporaryFolder _folder = new TemporaryFolder();

	private static List<String> _output;

	@BeforeClass
	public static void startPac() throws Exception
	{
		int port = PacTestLauncher.freePort();
		File dir = PacTestLauncher.newPacFolder(_folder);
		_output = PacTestLauncher.runChecks(PacVerificationCheck.class, dir, PacTestLauncher.writeProperties(dir,
				"Pac.ApplicationContext=classpath:de/melletor/pac/resources/config/pacContext.xml,"
				+ "classpath:de/melletor/pac/resources/config/oiContext.xml,"
				+ "classpath:de/melletor/pac/resources/config/secsContext.xml\n"
				+ "OIServer.Port=" + PacTestLauncher.freePort() + "\n"
				+ "Secs.RemotePort=" + port + "\n"
				+ "Secs.T3Timeout=5\n"
				+ "DeviceCommunication.Strategy=SecsService\n"
				+ "SecsEquipment.ConnectionMode=passive\n"
				+ "SecsEquipment.LocalPort=" + port + "\n"
				+ "SecsEquipment.EquipmentRole=true\n"
				+ "SecsEquipment.SecsAutoReply.S1F14=S1F14 <L <B 0x00> <L <A \"EQ\"> <A \"1.0\">>>.\n"
				+ "SecsEquipment.SecsAutoReply.S1F2=S1F2 <L <A \"EQ\"> <A \"1.0\">>.\n"
				+ "CSVImport.Events.CEID=1\n"
				+ "CSVImport.Events.Name=2\n"), 180, "-Dspring.profiles.active=secs");
	}

	private static void assertCheck(String name)
	{
		PacTestLauncher.assertCheck(_output, name);
	}

	@Test
	public void equipmentVerificationFindsAndCleansUnknownEvent()
	{
		assertCheck("csvimport");
		assertCheck("verification");
	}
}
