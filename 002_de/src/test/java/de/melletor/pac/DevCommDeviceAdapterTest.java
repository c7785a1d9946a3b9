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
 * The default device communication strategy (DevCommUsingDeviceAdapter) of a PAC started behind the
 * licence check in a JVM of its own (DevCommDeviceAdapterCheck) with a SECS driver stand-in: machine
 * M1 talks to the equipment through the driver's device adapter.
 */
public class DevCommDeviceAdapterTest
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
		File dir = _folder.newFolder("pac");
		new File(dir, "db").mkdirs();
		new File(dir, "deo").mkdirs();
		try (InputStream in = DevCommDeviceAdapterTest.class.getResourceAsStream("/de/melletor/pac/pac.xml")) {
			Files.copy(in, new File(dir, "pac.xml").toPath());
		}
		File properties = new File(dir, "devcomm-test.properties");
		Files.write(properties.toPath(), ("$$include0=classpath:/de/melletor/pac/pac-test.properties\n"
				+ "Pac.ApplicationContext=classpath:de/melletor/pac/resources/config/pacContext.xml\n"
				+ "DeviceCommunication.Strategy=DeviceAdapter\n").getBytes());

		Process pac = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"),
				"-Dde.melletor.util.PropertyHelper.fileName=" + properties.getPath(),
				"-Dpac.test.dir=" + dir.getPath(),
				"-Dpac.test.rpcPort=" + freePort(),
				"-Djava.awt.headless=true",
				DevCommDeviceAdapterCheck.class.getName())
				.directory(dir).redirectErrorStream(true).start();
		Thread watchdog = new Thread(() -> {
			try {
				if (!pac.waitFor(120, TimeUnit.SECONDS))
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

	/**
	 * M1's device communication has the driver's equipment and device adapter, asked for with its
	 * device id and port, and listens to the equipment's connection.
	 */
	@Test
	public void machineUsesTheDriversDeviceAdapter()
	{
		assertCheck("strategy");
	}

	/**
	 * Start and a host command (with the machine name inserted first) reach the device adapter; a
	 * negative driver return code is raised as ServiceException.
	 */
	@Test
	public void commandsReachTheDeviceAdapter()
	{
		assertCheck("command");
		assertCheck("error");
	}
}
