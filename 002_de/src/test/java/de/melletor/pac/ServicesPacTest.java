package de.melletor.pac;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The base services as the PAC joins them: the PAC is started behind the licence check (in a JVM
 * of its own, ServicesPacCheck) with servicesContext.xml, configured by services-test.properties
 * and the profiles tib, pdp, jms, smb, serial, tcp and udp. The ConnectionManager brings the
 * services up through the run levels, and DEO scripts wired to the triggers of the TIBCO, JMS, SMB
 * and serial port providers and to the @DeoTrigger triggers of TCP and UDP run; the TCP script
 * answers through its binding "tcp:Service". The interceptor injector logs the PDP calls and counts
 * the calls of the TIBCO subject in the scope, and the scope collector of the tib profile publishes
 * the run level that scopeStartable (remoteContext.xml) sets. The test starts Samba (smbd) and a
 * socat pty pair; the broker, the TIBCO peer and the PDP stand-in run in the PAC's JVM.
 */
public class ServicesPacTest
{
	@ClassRule
	public static TemporaryFolder _folder = new TemporaryFolder();

	private static Process _smbd;

	private static Process _socat;

	private static List<String> _output;

	@BeforeClass
	public static void startPeersAndPac() throws Exception
	{
		File share = _folder.newFolder("share");
		new File(share, "in").mkdirs();
		int smbPort = PacTestLauncher.freePort();
		_smbd = startSamba(_folder.newFolder("samba"), share, smbPort);

		File serialPort = new File(_folder.getRoot(), "ttyPac");
		File serialDevice = new File(_folder.getRoot(), "ttyDevice");
		_socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + serialPort, "pty,raw,echo=0,link=" + serialDevice).start();
		for (int i = 0; i < 50 && !(serialPort.exists() && serialDevice.exists()); i++)
		{
			Thread.sleep(100);
		}

		File dir = PacTestLauncher.newPacFolder(_folder);
		_output = PacTestLauncher.runChecks(ServicesPacCheck.class, dir, "classpath:/de/melletor/pac/services-test.properties", 180,
				"-Dspring.profiles.active=tib,pdp,jms,smb,serial,tcp,udp",
				"-Dservices.test.tibService=" + PacTestLauncher.freePort(),
				"-Dservices.test.oiPort=" + PacTestLauncher.freePort(),
				"-Dservices.test.jmsPort=" + PacTestLauncher.freePort(),
				"-Dservices.test.smbPort=" + smbPort,
				"-Dservices.test.smbShare=" + share.getPath(),
				"-Dservices.test.serialPort=" + serialPort.getPath(),
				"-Dservices.test.serialDevice=" + serialDevice.getPath(),
				"-Dservices.test.tcpPort=" + PacTestLauncher.freePort(),
				"-Dservices.test.udpPort=" + PacTestLauncher.freePort());
	}

	/**
	 * Starts smbd on a loopback port with share "data" open to guests; SMB1 is allowed for jcifs.
	 */
	private static Process startSamba(File root, File share, int port) throws Exception
	{
		StringBuilder text = new StringBuilder("[global]\nserver role = standalone server\ninterfaces = lo\nbind interfaces only = yes\n");
		text.append("smb ports = ").append(port).append("\nserver min protocol = NT1\nntlm auth = yes\n");
		text.append("map to guest = Bad User\nguest account = ").append(System.getProperty("user.name")).append('\n');
		for (String name : new String[] { "lock", "state", "cache", "pid", "ncalrpc" })
		{
			new File(root, name).mkdirs();
			text.append(name).append(" directory = ").append(new File(root, name)).append('\n');
		}
		new File(root, "private").mkdirs();
		text.append("private dir = ").append(new File(root, "private")).append('\n');
		text.append("log file = ").append(new File(root, "smbd.log")).append('\n');
		text.append("disable netbios = yes\nload printers = no\nprinting = bsd\nprintcap name = /dev/null\ndisable spoolss = yes\n");
		text.append("[data]\npath = ").append(share).append("\nguest ok = yes\nread only = no\n");
		File conf = new File(root, "smb.conf");
		Files.write(conf.toPath(), text.toString().getBytes());
		Process smbd = new ProcessBuilder("/usr/sbin/smbd", "--foreground", "-s", conf.getAbsolutePath())
				.redirectErrorStream(true).redirectOutput(new File(root, "smbd.out")).start();
		for (int i = 0; i < 100; i++)
		{
			try (Socket socket = new Socket("127.0.0.1", port))
			{
				return smbd;
			}
			catch (Exception e)
			{
				Thread.sleep(100);
			}
		}
		throw new AssertionError("smbd did not start: " + new String(Files.readAllBytes(new File(root, "smbd.out").toPath())));
	}

	@AfterClass
	public static void stopPeers() throws Exception
	{
		if (_socat != null)
			_socat.destroy();
		if (_smbd != null)
		{
			_smbd.descendants().forEach(ProcessHandle::destroy);
			_smbd.destroy();
			_smbd.waitFor(5, TimeUnit.SECONDS);
		}
	}

	private static void assertCheck(String name)
	{
		PacTestLauncher.assertCheck(_output, name);
	}

	@Test
	public void connectionManagerBringsTheServicesUpAndDownThroughTheRunLevels()
	{
		assertCheck("runlevels");
		assertCheck("runlevelsdown");
	}

	@Test
	public void tcpTriggerRunsAScriptThatAnswersThroughItsService()
	{
		assertCheck("tcp");
	}

	@Test
	public void udpTriggerRunsAScript()
	{
		assertCheck("udp");
	}

	@Test
	public void jmsTriggerRunsAScript()
	{
		assertCheck("jms");
	}

	@Test
	public void serviceWithSimulationUrlAnswersFromTheRecordedReply()
	{
		assertCheck("simulation");
	}

	@Test
	public void tibcoTriggerRunsAScriptThatReplies()
	{
		assertCheck("tibco");
	}

	@Test
	public void smbPollerTriggerRunsAScript()
	{
		assertCheck("smb");
	}

	@Test
	public void serialTriggerRunsAScript()
	{
		assertCheck("serial");
	}

	@Test
	public void pdpServiceValidatesAndSends()
	{
		assertCheck("pdp");
	}

	/** The scope collector of the tib profile publishes the run level on the interval and when a run level is left. */
	@Test
	public void scopeCollectorPublishesTheRunLevel()
	{
		assertCheck("scope");
	}

	/** The interceptors that servicesContext.xml puts in: the PDP call is logged, the TIBCO subject counted in the scope. */
	@Test
	public void injectedInterceptorsLogACallAndShowASubjectInTheScope()
	{
		assertCheck("interceptors");
		Assert.assertTrue(String.join("\n", _output), _output.stream().anyMatch(line -> line.contains("\"pdp_") && line.contains("_updatePdpParameters\"")));
	}
}
