package de.melletor.pac;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The pipe SECS driver (PipeSecsAdapter) behind the default device communication strategy of a PAC
 * started behind the licence check in a JVM of its own (PipeSecsAdapterCheck): machine M1 reaches a
 * stand-in of the external pipe driver over socket pipes.
 */
public class PipeSecsAdapterTest
{
	@ClassRule
	public static TemporaryFolder _folder = new TemporaryFolder();

	private static List<String> _output;

	@BeforeClass
	public static void startPac() throws Exception
	{
		File dir = PacTestLauncher.newPacFolder(_folder);
		new File(dir, "recipes").mkdirs();
		_output = PacTestLauncher.runChecks(PipeSecsAdapterCheck.class, dir, PacTestLauncher.writeProperties(dir,
				"Pipe.0.0.Host=127.0.0.1\n"
				+ "Pipe.0.0.Port=" + PacTestLauncher.freePort() + "\n"
				+ "Pipe.ProgramDirectory=" + new File(dir, "recipes").getPath() + "\n"
				+ "PipeReplyTimeout=1\n"), 120);
	}

	private static void assertCheck(String name)
	{
		PacTestLauncher.assertCheck(_output, name);
	}

	/**
	 * M1 communicates once the driver answers the communication request; START goes out as remote
	 * command 24 and its reply 35 is taken, status variable 1001 comes back from request 20, and the
	 * recipe of RT1 reaches the driver as file and code 11.
	 */
	@Test
	public void machineWorksThroughThePipeDriver()
	{
		assertCheck("connect");
		assertCheck("command");
		assertCheck("recipe");
	}

	/**
	 * A request that the driver does not answer within PipeReplyTimeout is raised as ServiceException.
	 */
	@Test
	public void unansweredRequestIsRaised()
	{
		assertCheck("timeout");
	}
}
