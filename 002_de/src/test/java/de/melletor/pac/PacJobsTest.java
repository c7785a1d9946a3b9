package de.melletor.pac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The operator's jobs on a running PAC, started behind the licence check in a JVM of its own
 * (PacJobsCheck) with the OI wiring and the mail service (servicesContext.xml, profile mail) on a
 * local SMTP server (GreenMail, free loopback port): the managers' doMthd actions on machines,
 * recipes, process jobs, material, alarms and events, the CSV import of a machine, and the sample
 * control algorithm SendMail.
 */
public class PacJobsTest
{
	@ClassRule
	public static TemporaryFolder _folder = new TemporaryFolder();

	private static final List<String> _output = new ArrayList<String>();

	private static GreenMail _smtp;

	private static int freePort() throws Exception
	{
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@BeforeClass
	public static void startPac() throws Exception
	{
		_smtp = new GreenMail(new ServerSetup(freePort(), "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		_smtp.start();
		File dir = _folder.newFolder("pac");
		new File(dir, "db").mkdirs();
		new File(dir, "deo").mkdirs();
		try (InputStream in = PacJobsTest.class.getResourceAsStream("/de/melletor/pac/pac.xml")) {
			Files.copy(in, new File(dir, "pac.xml").toPath());
		}
		File properties = new File(dir, "jobs-test.properties");
		Files.write(properties.toPath(), ("$$include0=classpath:/de/melletor/pac/pac-test.properties\n"
				+ "Pac.ApplicationContext=classpath:de/melletor/pac/resources/config/pacContext.xml,"
				+ "classpath:de/melletor/pac/resources/config/oiContext.xml,"
				+ "classpath:de/melletor/pac/resources/config/servicesContext.xml\n"
				+ "OIServer.Port=" + freePort() + "\n"
				+ "Services.Mail.Host=127.0.0.1\n"
				+ "Services.Mail.Port=" + _smtp.getSmtp().getPort() + "\n"
				+ "de.melletor.pac.machine.MachineClasses=ProcessMachine\n"
				+ "CSVImport.Events.CEID=1\n"
				+ "CSVImport.Events.Name=2\n").getBytes());

		Process pac = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"),
				"-Dde.melletor.util.PropertyHelper.fileName=" + properties.getPath(),
				"-Dpac.test.dir=" + dir.getPath(),
				"-Dpac.test.rpcPort=" + freePort(),
				"-Dspring.profiles.active=mail",
				"-Djava.awt.headless=true",
				PacJobsCheck.class.getName())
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
		if (_smtp != null)
			_smtp.stop();
	}

	private static void assertCheck(String name)
	{
		assertTrue(String.join("\n", _output), _output.contains("CHECK " + name + " OK"));
	}

	/**
	 * A machine tree (a second one of the same name refused), a machine with a node added and
	 * deleted, and the deletion of a tree.
	 */
	@Test
	public void machinesAreCreatedAndDeleted()
	{
		assertCheck("machine");
	}

	/**
	 * A recipe tree of machine M2 created and deleted, then its recipe container (which came with
	 * the machine; a second one is refused).
	 */
	@Test
	public void recipesAreCreatedAndDeleted()
	{
		assertCheck("recipe");
	}

	/**
	 * RT1 released; a process job tree on it with two jobs: one aborted, the other prepared,
	 * downloaded and selected by machine M1, activated, refused deletion while running, completed;
	 * both deleted.
	 */
	@Test
	public void processJobsRunThroughTheirStates()
	{
		assertCheck("processjob");
	}

	/** A lot, a carrier and a process group created, the carrier removed. */
	@Test
	public void materialIsCreatedAndRemoved()
	{
		assertCheck("material");
	}

	/** A software alarm created, switched on, acknowledged, off, and deleted; system log events. */
	@Test
	public void alarmsAndEvents()
	{
		assertCheck("alarm");
		assertCheck("event");
	}

	/**
	 * The CSV import of machine M1 adds the events of a file; a file with a CEID that is no number
	 * adds nothing.
	 */
	@Test
	public void csvImportAddsEvents()
	{
		assertCheck("csvimport");
	}

	/** The sample control algorithm SendMail sends its mail through the mail service. */
	@Test
	public void sendMailReachesSmtpServer() throws Exception
	{
		assertCheck("sendmail");
		assertTrue(_smtp.waitForIncomingEmail(5000, 1));
		MimeMessage mail = _smtp.getReceivedMessages()[0];
		assertEquals("processAutomationController: Temperature is 180", mail.getSubject());
		assertEquals("operator@localhost", mail.getAllRecipients()[0].toString());
		assertTrue(GreenMailUtil.getBody(mail), GreenMailUtil.getBody(mail).contains("The value of Temperature is 180."));
	}
}
