package de.melletor.pac;

import java.io.File;
import java.util.List;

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

	private static List<String> _output;

	@BeforeClass
	public static void startPac() throws Exception
	{
		File dir = PacTestLauncher.newPacFolder(_folder);
		_output = PacTestLauncher.runChecks(DevCommDeviceAdapterCheck.class, dir, PacTestLauncher.writeProperties(dir,
				"Pac.ApplicationContext=classpath:de/melletor/pac/resources/config/pacContext.xml\n"
				+ "DeviceCommunication.Strategy=DeviceAdapter\n"), 120);
	}

	private static void assertCheck(String name)
	{
		PacTestLauncher.assertCheck(_output, name);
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
