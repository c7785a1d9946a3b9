/*
 * Tests JcifsServiceImpl against a real smbd that each test starts from a generated smb.conf and
 * stops afterwards; every directory smbd uses lies in a temporary folder. The share data maps to
 * the folder _share. The tests either perform an operation through the service and then check the
 * file on disk, or write on disk and expect the service's poller to report the file. SMB1 runs on
 * a free port. The SMB2 test runs only as root, when smbd also listens on 445. One test exercises
 * a local-folder poller without any SMB traffic.
 */
package de.melletor.services.jcifs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceSubject;

/**
 * JcifsServiceImpl (SMB1 through jcifs, SMB2 through smbj) writes, reads, lists, copies, moves and deletes files on a
 * share of a Samba server that the test starts on a loopback port; its poller finds new files.
 */
public class JcifsServiceTest
{
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	/**
	 * The smbd process started in startSamba; stopSamba ends it together with its children.
	 */
	private Process _smbd;

	private File _share;

	/**
	 * A free loopback port for smbd, learned by binding port 0 and then releasing it.
	 */
	private int _port;

	@Before
	public void startSamba() throws Exception
	{
		File root = _folder.getRoot();
		_share = _folder.newFolder("share");
		// The config below points smbd's lock, state, cache, pid, private and ncalrpc directories
		// into this folder, so they must exist before smbd starts.
		for (String dir : new String[] { "lock", "state", "cache", "pid", "private", "ncalrpc" })
		{
			new File(root, dir).mkdirs();
		}
		try (ServerSocket socket = new ServerSocket(0))
		{
			_port = socket.getLocalPort();
		}
		File conf = new File(root, "smb.conf");
		StringBuilder text = new StringBuilder("[global]\n");
		text.append("server role = standalone server\ninterfaces = lo\nbind interfaces only = yes\n");
		// smbj always connects to port 445, which only root may open
		text.append("smb ports = ").append(_port).append(isRoot() ? " 445" : "").append("\nserver min protocol = NT1\nntlm auth = yes\n");
		// Unknown users such as guest become the guest account. That account is the test's own
		// user, so files smbd writes can be read and deleted by the test.
		text.append("map to guest = Bad User\nguest account = ").append(System.getProperty("user.name")).append('\n');
		for (String dir : new String[] { "lock", "state", "cache", "pid", "ncalrpc" })
		{
			text.append(dir).append(" directory = ").append(new File(root, dir)).append('\n');
		}
		text.append("private dir = ").append(new File(root, "private")).append('\n');
		text.append("log file = ").append(new File(root, "smbd.log")).append('\n');
		// NetBIOS and printing are switched off, leaving the data share as the only service
		// configured.
		text.append("disable netbios = yes\nload printers = no\nprinting = bsd\nprintcap name = /dev/null\ndisable spoolss = yes\n");
		// The share is named data; the SMB1 service reaches it as /data/ and the SMB2 service as
		// data.
		text.append("[data]\npath = ").append(_share).append("\nguest ok = yes\nread only = no\n");
		Files.write(conf.toPath(), text.toString().getBytes());
		_smbd = new ProcessBuilder("/usr/sbin/smbd", "--foreground", "-s", conf.getAbsolutePath())
				.redirectErrorStream(true).redirectOutput(new File(root, "smbd.out")).start();
		// Tries the port up to 100 times, 100 ms apart, about ten seconds in all; the first
		// successful connect returns.
		for (int i = 0; i < 100; i++)
		{
			try (Socket socket = new Socket("127.0.0.1", _port))
			{
				return;
			}
			catch (Exception e)
			{
				Thread.sleep(100);
			}
		}
		// On timeout, smbd's own output goes into the failure message.
		throw new AssertionError("smbd did not start: " + new String(Files.readAllBytes(new File(root, "smbd.out").toPath())));
	}

	private static boolean isRoot()
	{
		return "root".equals(System.getProperty("user.name"));
	}

	@After
	public void stopSamba() throws Exception
	{
		// smbd forks child processes, and destroying the parent does not end them, so the
		// descendants are ended first.
		_smbd.descendants().forEach(ProcessHandle::destroy);
		_smbd.destroy();
		// Waits at most five seconds, so a stuck smbd cannot hold up the test run.
		_smbd.waitFor(5, TimeUnit.SECONDS);
	}

	/** The SMB1 service on the share of the test's samba, as guest. */
	private JcifsServiceImpl startSmb1Service() throws Exception
	{
		JcifsServiceImpl service = new JcifsServiceImpl("smb1Test", JCifsServiceType.Smbv1);
		// Host and port in one string for the jcifs client; the SMB2 test passes the host alone.
		service.setHost("127.0.0.1:" + _port);
		service.setRootDir("/data/");
		service.setUser("guest");
		service.setPassword("");
		service.initialize();
		return service;
	}

	@Test
	public void smb1ServiceHandlesFilesOnTheShareAndPollsForNewOnes() throws Exception
	{
		JcifsServiceImpl service = startSmb1Service();
		try
		{
			// in/ does not yet exist on the share, so this write, with the fourth argument true,
			// is expected to create it.
			service.writeFile("in/lot.txt", "L0815".getBytes(), false, true);
			assertEquals("L0815", new String(Files.readAllBytes(new File(_share, "in/lot.txt").toPath())));
			assertArrayEquals("L0815".getBytes(), service.readFile("in/lot.txt"));

			service.copyFileRemoteToRemote("in/lot.txt", "copy/lot.txt", false, true);
			service.moveFile("in/lot.txt", "copy/moved.txt", false);
			assertFalse(new File(_share, "in/lot.txt").exists());
			assertEquals("L0815", new String(Files.readAllBytes(new File(_share, "copy/moved.txt").toPath())));
			// Lists copy/ with the pattern .* and sorts the result, because the server's listing
			// order is not fixed.
			String[] listed = service.readDirectory("copy/", ".*", false);
			Arrays.sort(listed);
			assertEquals(Arrays.asList("lot.txt", "moved.txt"), Arrays.asList(listed));

			service.deleteFile("copy/lot.txt");
			assertFalse(new File(_share, "copy/lot.txt").exists());

			// in/ still exists after the move emptied it, so the poller has a folder to watch.
			assertFoundByPoller(service);
		}
		finally
		{
			service.terminate();
		}
	}

	/**
	 * Both copies target the existing lot.txt with the third argument false and must throw a
	 * ServiceException. The final assertion shows that lot.txt still holds L0815 and not L4711.
	 */
	@Test
	public void smb1CopyWithoutOverwriteKeepsAnExistingDestination() throws Exception
	{
		JcifsServiceImpl service = startSmb1Service();
		try
		{
			service.writeFile("lot.txt", "L0815".getBytes(), false);
			service.writeFile("new.txt", "L4711".getBytes(), false);
			File local = _folder.newFile("new.txt");
			Files.write(local.toPath(), "L4711".getBytes());
			try
			{
				service.copyFileLocalToRemote(local.getPath(), "lot.txt", false);
				// The message shows what the copy left in lot.txt.
				fail("local copy onto lot.txt went through: " + new String(Files.readAllBytes(new File(_share, "lot.txt").toPath())));
			}
			catch (ServiceException e)
			{
			}
			try
			{
				service.copyFileRemoteToRemote("new.txt", "lot.txt", false);
				fail("remote copy onto lot.txt went through: " + new String(Files.readAllBytes(new File(_share, "lot.txt").toPath())));
			}
			catch (ServiceException e)
			{
			}
			assertEquals("L0815", new String(Files.readAllBytes(new File(_share, "lot.txt").toPath())));
		}
		finally
		{
			service.terminate();
		}
	}

	@Test
	public void smb2ServiceHandlesFilesOnTheShareAndPollsForNewOnes() throws Exception
	{
		// Skipped, not failed, for a non-root user, because only then is 445 in smbd's port list.
		Assume.assumeTrue("smbj needs Samba on port 445", isRoot());
		JcifsServiceImpl service = new JcifsServiceImpl("smb2Test", JCifsServiceType.Smbv2);
		service.setHost("127.0.0.1");
		// No slashes here, unlike the SMB1 root /data/.
		service.setRootDir("data");
		service.setUser("guest");
		service.setPassword("");
		service.initialize();
		try
		{
			service.writeFile("in/lot.txt", "L0815".getBytes(), false, true);
			assertEquals("L0815", new String(Files.readAllBytes(new File(_share, "in/lot.txt").toPath())));
			assertArrayEquals("L0815".getBytes(), service.readFile("in/lot.txt"));
			service.writeFile("lot.txt", "L0815".getBytes(), false, true);
			assertTrue(new File(_share, "lot.txt").isFile());
			service.copyFileRemoteToRemote("in/lot.txt", "copy/lot.txt", false, true);
			service.moveFile("in/lot.txt", "copy/moved.txt", false);
			assertFalse(new File(_share, "in/lot.txt").exists());
			String[] listed = service.readDirectory("copy", ".*", false);
			Arrays.sort(listed);
			assertEquals(Arrays.asList("lot.txt", "moved.txt"), Arrays.asList(listed));
			service.deleteFile("copy/lot.txt");
			assertFalse(new File(_share, "copy/lot.txt").exists());
			assertFoundByPoller(service);
		}
		finally
		{
			service.terminate();
		}
	}

	/**
	 * Registers a poller for a local folder with interval 1, stops its subject with destroy and
	 * writes a file, after which nothing may arrive within three seconds. initialize must restart
	 * polling, and the file is then expected within ten seconds.
	 */
	@Test
	public void localPollerStopsAtDestroyAndPollsAgainAfterInitialize() throws Exception
	{
		JcifsServiceImpl service = new JcifsServiceImpl("localTest", JCifsServiceType.Smbv1);
		File dir = _folder.newFolder("local");
		final BlockingQueue<String> found = new LinkedBlockingQueue<String>();
		service.addLocalFilePollerListener(dir.getPath(), new JcifsPollerListener()
		{
			public void foundFile(JCifsService jCifsService, String[] foundFiles)
			{
				found.addAll(Arrays.asList(foundFiles));
			}

			public boolean isAsyncSubjectListener()
			{
				return false;
			}
		}, 1);
		// The poller's subject is looked up under the folder path it was registered with.
		ServiceSubject subject = service.getSubject(dir.getPath());
		subject.destroy();
		Files.write(new File(dir, "new.txt").toPath(), "x".getBytes());
		assertNull("found after destroy", found.poll(3, TimeUnit.SECONDS));
		subject.initialize();
		String file = found.poll(10, TimeUnit.SECONDS);
		// Stopped before the assertion, so polling ends whatever the outcome.
		subject.destroy();
		// String.valueOf makes a null result readable in the failure message.
		assertTrue(String.valueOf(file), file != null && file.endsWith("new.txt"));
	}

	/**
	 * Registers a poller on in/, writes new.txt straight into the shared folder on disk without
	 * going through the service, and waits up to ten seconds for a report whose name ends with
	 * new.txt, possibly with a path in front.
	 */
	private void assertFoundByPoller(JcifsServiceImpl service) throws Exception
	{
		final BlockingQueue<String> found = new LinkedBlockingQueue<String>();
		service.addFilePollerListener("in/", new JcifsPollerListener()
		{
			public void foundFile(JCifsService jCifsService, String[] foundFiles)
			{
				found.addAll(Arrays.asList(foundFiles));
			}

			public boolean isAsyncSubjectListener()
			{
				return false;
			}
		}, 1);
		Files.write(new File(_share, "in/new.txt").toPath(), "x".getBytes());
		String file = found.poll(10, TimeUnit.SECONDS);
		assertTrue(String.valueOf(file), file != null && file.endsWith("new.txt"));
	}
}
