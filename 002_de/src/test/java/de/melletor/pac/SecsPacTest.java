package de.melletor.pac;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertTrue;

/**
 * The PAC with a SECS machine (secsContext.xml, profile secs), started behind the licence check in
 * a JVM of its own (SecsPacCheck) against the equipment stand-in on a loopback port: the machine
 * connects, the GEM operations reach the equipment and its alarm and event report reach the DEO
 * dispatcher as triggers of the machine.
 */
public class SecsPacTest
{
	@ClassRule
	public static TemporaryFolder _folder = new TemporaryFolder();

	private static final List<String> _output = new ArrayList<String>();

	private static int freePort() throws Exception
	{
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@BeforeClass
	public static void startPac() throws Exception
	{
		int port = freePort();
		File dir = _folder.newFolder("pac");
		new File(dir, "db").mkdirs();
		new File(dir, "deo").mkdirs();
		try (InputStream in = SecsPacTest.class.getResourceAsStream("/de/melletor/pac/pac.xml")) {
			Files.copy(in, new File(dir, "pac.xml").toPath());
		}
		File properties = new File(dir, "secs-test.properties");
		Files.write(properties.toPath(), ("$$include0=classpath:/de/melletor/pac/pac-test.properties\n"
				+ "Pac.ApplicationContext=classpath:de/melletor/pac/resources/config/pacContext.xml,"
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
				+ "SecsEquipment.SecsAutoReply.S5F4=S5F4 <B 0x00>.\n").getBytes());

		Process pac = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"),
				"-Dde.melletor.util.PropertyHelper.fileName=" + properties.getPath(),
				"-Dpac.test.dir=" + dir.getPath(),
				"-Dpac.test.rpcPort=" + freePort(),
				"-Dspring.profiles.active=secs",
				"-Djava.awt.headless=true",
				SecsPacCheck.class.getName())
				.directory(dir).redirectErrorStream(true).start();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(pac.getInputStream()))) {
			String line;
			while ((line = in.readLine()) != null) {
				_output.add(line);
				if (line.equals("CHECKS DONE"))
					break;
			}
		}
		if (!pac.waitFor(30, TimeUnit.SECONDS))
			pac.destroyForcibly();
	}

	@AfterClass
	public static void cleanUp()
	{
		_output.clear();
	}

	private static void assertCheck(String name)
	{
		assertTrue(String.join("\n", _output), _output.contains("CHECK " + name + " OK"));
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

	@Test
	public void alarmAndEventReportFireMachineTriggers()
	{
		assertCheck("alarm");
		assertCheck("event");
	}
}
