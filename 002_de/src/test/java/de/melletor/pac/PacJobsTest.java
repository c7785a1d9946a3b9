package de.melletor.pac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.util.List;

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
 * control algorithm SendMail, and a DEO script using the machines' equipment and logger bindings.
 */
public class PacJobsTest
{
	@ClassRule
	public static TemporaryFolder _folder = new TemporaryFolder();

	private static List<String> _output;

	private static GreenMail _smtp;

	@BeforeClass
	public static void startPac() throws Exception
	{
		_smtp = new GreenMail(new ServerSetup(PacTestLauncher.freePort(), "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		_smtp.start();
		File dir = PacTestLauncher.newPacFolder(_folder);
		_output = PacTestLauncher.runChecks(PacJobsCheck.class, dir, PacTestLauncher.writeProperties(dir,
				"Pac.ApplicationContext=classpath:de/melletor/pac/resources/config/pacContext.xml,"
				+ "classpath:de/melletor/pac/resources/config/oiContext.xml,"
				+ "classpath:de/melletor/pac/resources/config/servicesContext.xml\n"
				+ "OIServer.Port=" + PacTestLauncher.freePort() + "\n"
				+ "Services.Mail.Host=127.0.0.1\n"
				+ "Services.Mail.Port=" + _smtp.getSmtp().getPort() + "\n"
				+ "CSVImport.Events.CEID=1\n"
				+ "CSVImport.Events.Name=2\n"
				+ "M1.TraceReport.UseCentiSeconds=true\n"), 180, "-Dspring.profiles.active=mail");
	}

	@AfterClass
	public static void cleanUp()
	{
		if (_smtp != null)
			_smtp.stop();
	}

	private static void assertCheck(String name)
	{
		PacTestLauncher.assertCheck(_output, name);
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

	/** A StdProcessMachine has the tree icon of ProcessMachine, also when a ProcessMachine was shown first. */
	@Test
	public void eachMachineClassHasItsTreeIcon()
	{
		assertCheck("treeicon");
	}

	/**
	 * A recipe tree of machine M2 created and deleted, then its recipe container (which came with
	 * the machine; a second one is refused); a recipe tree file of M2 imported into a new container;
	 * a single recipe whose names hold an ampersand stored and read back as XML; a recipe tree
	 * category is found by its name.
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

	/** A lot, a carrier and a process group created, the carrier removed after the view is reopened. */
	@Test
	public void materialIsCreatedAndRemoved()
	{
		assertCheck("material");
	}

	/** A machine tree imported from XML keeps a node below a node where it stands. */
	@Test
	public void importedMachineTreeKeepsItsNesting()
	{
		assertCheck("treeimport");
	}

	/** A trace report of M1 (sample periods in seconds) modified without a change keeps its period. */
	@Test
	public void modifiedTraceReportKeepsItsSamplePeriod()
	{
		assertCheck("tracereport");
	}

	/**
	 * A software alarm created, switched on, acknowledged, off, and deleted; an equipment alarm set
	 * and reset several times at once keeps each change; system log events.
	 */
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

	/**
	 * A composite resource of machine M1 is created by the operator, but not while his rights name
	 * only the recipe classes; a composite resource created in it is reached by its XML path.
	 */
	@Test
	public void compositeResourceNeedsTheRight()
	{
		assertCheck("compositeresource");
	}

	/** A special process with an ampersand in its recipe name is exported and read back. */
	@Test
	public void specialProcessIsExportedAndReadBack()
	{
		assertCheck("specialprocess");
	}

	/**
	 * A DEO script on the timer reads the equipment of machines M1, M2 and Dryer (imported at run
	 * time) (<machine>:Equipment) and logs through the loggers of M1 and Dryer (<machine>:Logger).
	 * A new machine imported by its own path goes to the machine tree node of that path.
	 */
	@Test
	public void deoUsesEquipmentAndLoggerOfMachines()
	{
		assertCheck("machinecontrol");
	}

	/** A confirm/cancel dialog answered with OK reports the confirmation. */
	@Test
	public void confirmDialogReportsOk()
	{
		assertCheck("confirm");
	}

	/**
	 * Parameter limits: a pattern set on a string array limit accepts a matching array; a string
	 * limit's pattern with a quote and an angle bracket survives the set's XML export and import;
	 * a value outside two numeric limits goes to the nearer one; a double value refuses an integer
	 * as the wrong type.
	 */
	@Test
	public void parameterLimitsHoldTheirValues()
	{
		assertCheck("limits");
	}

	/**
	 * The ASCII import of a parameter value set skips a value of an older file that the set lacks
	 * and reads an integer written as 3.0; two sets written in ASCII one after the other are read
	 * back; a statistic shown before its first sample shows that sample; the operator moves two
	 * definitions of the set down together; nothing is removed or found below a missing parameter
	 * or set entry; values created in a sequence keep the names given or made for them.
	 */
	@Test
	public void parameterSets()
	{
		assertCheck("parameters");
	}

	/** The process navigator, its tab closed and opened again, still follows its tree's selection. */
	@Test
	public void navigatorFollowsItsTreeAfterItsTabIsReopened()
	{
		assertCheck("navigator");
	}

	/** The sample control algorithm SendMail sends its mail through the mail service; an unknown one is refused. */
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
