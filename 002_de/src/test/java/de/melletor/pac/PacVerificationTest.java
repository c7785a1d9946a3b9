package de.melletor.pac;

import static org.junit.Assert.assertTrue;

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
		try (InputStream in = PacVerificationTest.class.getResourceAsStream("/de/melletor/pac/pac.xml")) {
			Files.copy(in, new File(dir, "pac.xml").toPath());
		}
		File properties = new File(dir, "verification-test.properties");
		Files.write(properties.toPath(), ("$$include0=classpath:/de/melletor/pac/pac-test.properties\n"
				+ "Pac.ApplicationContext=classpath:de/melletor/pac/resources/config/pacContext.xml,"
				+ "classpath:de/melletor/pac/resources/config/oiContext.xml,"
				+ "classpath:de/melletor/pac/resources/config/secsContext.xml\n"
				+ "OIServer.Port=" + freePort() + "\n"
				+ "Secs.RemotePort=" + port + "\n"
				+ "Secs.T3Timeout=5\n"
				+ "DeviceCommunication.Strategy=SecsService\n"
				+ "SecsEquipment.ConnectionMode=passive\n"
				+ "SecsEquipment.LocalPort=" + port + "\n"
				+ "SecsEquipment.EquipmentRole=true\n"
				+ "SecsEquipment.SecsAutoReply.S1F14=S1F14 <L <B 0x00> <L <A \"EQ\"> <A \"1.0\">>>.\n"
				+ "SecsEquipment.SecsAutoReply.S1F2=S1F2 <L <A \"EQ\"> <A \"1.0\">>.\n"
				+ "CSVImport.Events.CEID=1\n"
				+ "CSVImport.Events.Name=2\n").getBytes());

		Process pac = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"),
				"-Dde.melletor.util.PropertyHelper.fileName=" + properties.getPath(),
				"-Dpac.test.dir=" + dir.getPath(),
				"-Dpac.test.rpcPort=" + freePort(),
				"-Dspring.profiles.active=secs",
				"-Djava.awt.headless=true",
				PacVerificationCheck.class.getName())
				.directory(dir).redirectErrorStream(true).start();
		Thread watchdog = new Thread(() -> {
			try {
				if (!pac.waitFor(180, TimeUnit.SECONDS))
					pac.destroyForcibly();
			}
			catch (InterruptedException e) {
				pac.destroyForcibly();
			}
		});
		watchdog.setDaemon(true);
		watchdog.start();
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
	public void equipmentVerificationFindsAndCleansUnknownEvent()
	{
		assertCheck("csvimport");
		assertCheck("verification");
	}
}
