/*
 * Runs one sequence of file operations through FtpServiceImpl twice: once over FTP to an Apache
 * FtpServer and once over SFTP to an Apache sshd. Both servers are bound to loopback, with their
 * server root in a temporary folder. Each test starts its server, configures a connection for user
 * pac with password secret, builds the service with createService and checks every result by
 * reading the server root directly. A third test gives the SFTP connection an empty known hosts
 * file and expects the first upload to fail without any file appearing. Servers are stopped in
 * finally blocks, so a failed assertion does not leave a port bound.
 */
package de.melletor.services.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyPair;
import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Stream;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.kex.BuiltinDHFactories;
import org.apache.sshd.server.ServerBuilder;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.scp.server.ScpCommandFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.melletor.services.base.ServiceConnection;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperation;

/**
 * FtpServiceImpl puts, gets, lists, moves and removes files on an FTP server (Apache FtpServer) and
 * on an SFTP server (Apache sshd) on loopback; over SFTP only on a server whose key is known.
 */
public class FtpServiceTest
{
	/**
	 * A fresh folder for each test method, removed afterwards; it holds the server roots, the
	 * working directories, the local files and the host key.
	 */
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	@Test
	public void ftpServicePutsGetsMovesAndRemovesFiles() throws Exception
	{
		File root = _folder.newFolder("ftproot");
		// The FTP listener needs a concrete port number before it starts, so freePort picks one
		// the system reports as free.
		int port = freePort();
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress("127.0.0.1");
		listenerFactory.setPort(port);
		serverFactory.addListener("default", listenerFactory.createListener());
		BaseUser user = new BaseUser();
		user.setName("pac");
		user.setPassword("secret");
		user.setHomeDirectory(root.getAbsolutePath());
		// WritePermission allows the write commands that the put, move and remove steps of
		// exercise send; without it the server would refuse them.
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		serverFactory.getUserManager().save(user);
		FtpServer server = serverFactory.createServer();
		server.start();
		try
		{
			FtpConnectionImpl connection = new FtpConnectionImpl("ftpTestConnection");
			connection.setHost("127.0.0.1");
			connection.setPort(port);
			connection.setUser("pac");
			connection.setPassword("secret");
			// "." keeps paths relative to the user's home directory, which is the server root that
			// the assertions read.
			connection.setDirectory(".");
			exercise(createService("ftpTest", connection), root);
		}
		finally
		{
			server.stop();
		}
	}

	@Test
	public void sftpServiceUsesTheConfiguredPort() throws Exception
	{
		File root = _folder.newFolder("sftproot");
		SshServer sshd = startSftpServer(root);
		try
		{
			SftpConnectionImpl connection = sftpConnection("sftpTestConnection", sshd);
			// the server's key as OpenSSH lists a server on another port than 22
			KeyPair key = sshd.getKeyPairProvider().loadKeys(null).iterator().next();
			File knownHosts = _folder.newFile("known_hosts");
			Files.write(knownHosts.toPath(), ("[127.0.0.1]:" + sshd.getPort() + " " + PublicKeyEntry.toString(key.getPublic()) + "\n")
					.getBytes(StandardCharsets.US_ASCII));
			// The server key offered at connect is checked against the line written above, built
			// from the running server's own key and port.
			connection.setKnownHosts(knownHosts.getPath());
			exercise(createService("sftpTest", connection), root);
		}
		finally
		{
			sshd.stop(true);
		}
	}

	/** A server whose key is not in the known hosts file gets neither the password nor a file. */
	@Test
	public void sftpServiceRefusesAServerOfUnknownKey() throws Exception
	{
		File root = _folder.newFolder("sftproot");
		SshServer sshd = startSftpServer(root);
		try
		{
			SftpConnectionImpl connection = sftpConnection("sftpUnknownKey", sshd);
			// An empty file lists no host, so the key the server offers is unknown to the
			// connection.
			connection.setKnownHosts(_folder.newFile("empty_known_hosts").getPath());
			FtpServiceImpl service = createService("sftpUnknown", connection);
			try
			{
				// The refusal must surface as a ServiceException; any other exception propagates
				// and errors the test.
				service.putFileSynchron("report.txt", "draft");
				fail("server of unknown key accepted");
			}
			catch (ServiceException e)
			{
				// refused
			}
			// Shows that nothing was written, not even an empty file, before the refusal.
			assertFalse(new File(root, "report.txt").exists());
		}
		finally
		{
			sshd.stop(true);
		}
	}

	private SshServer startSftpServer(File root) throws Exception
	{
		SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.1");
		// Port 0 lets the system choose. sftpConnection reads sshd.getPort() only after start,
		// when the bound port is known.
		sshd.setPort(0);
		// The host key is generated into a file in the test's own folder, so each test gets a new
		// key and the known hosts line must be built from the running server.
		SimpleGeneratorHostKeyProvider keyProvider = new SimpleGeneratorHostKeyProvider(_folder.getRoot().toPath().resolve("hostkey.ser"));
		keyProvider.setAlgorithm("RSA");
		sshd.setKeyPairProvider(keyProvider);
		// the ganymed client knows only the old SHA-1 key exchanges
		sshd.setKeyExchangeFactories(NamedFactory.setUpTransformedFactories(false,
				Arrays.asList(BuiltinDHFactories.dhg14, BuiltinDHFactories.dhg1), ServerBuilder.DH2KEX));
		// Accepts only the user and password that the connections are configured with.
		sshd.setPasswordAuthenticator((user, password, session) -> "pac".equals(user) && "secret".equals(password));
		sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		sshd.setCommandFactory(new ScpCommandFactory());
		// Roots the SFTP file system at the given folder, so a remote path such as in/box maps to
		// root/in/box, which the assertions read from disk.
		sshd.setFileSystemFactory(new VirtualFileSystemFactory(root.toPath()));
		sshd.start();
		return sshd;
	}

	private static SftpConnectionImpl sftpConnection(String name, SshServer sshd)
	{
		SftpConnectionImpl connection = new SftpConnectionImpl(name);
		connection.setHost("127.0.0.1");
		connection.setPort(sshd.getPort());
		connection.setUser("pac");
		connection.setPassword("secret");
		connection.setDirectory(".");
		return connection;
	}

	/**
	 * Runs the shared sequence of upload, read back, list, move, download, remove and directory
	 * upload, each time checking the server root on disk rather than relying on the service's own
	 * answer.
	 */
	private void exercise(FtpServiceImpl service, File root) throws Exception
	{
		service.putFileSynchron("report.txt", "draft");
		// A second upload to the same name must replace the first content, not append to it or
		// fail.
		service.putFileSynchron("report.txt", "line 1\nline 2");
		assertEquals("line 1\nline 2", new String(Files.readAllBytes(new File(root, "report.txt").toPath())));
		assertEquals("line 1\nline 2", service.getFileContentAsString("report.txt"));
		// A relative File resolves against the process working directory; the content upload must
		// not leave a temporary copy there.
		assertFalse("copy left in the working folder", new File("report.txt").exists());

		File local = _folder.newFile(service.getName() + "-local.dat");
		Files.write(local.toPath(), new byte[] { 1, 2, 3 });
		// in/box does not yet exist on the server, so this step also checks that the upload
		// creates the folder.
		service.putFile(local, "in/box");
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(root, "in/box/" + local.getName()).toPath()));
		assertArrayEquals(new String[] { local.getName() }, service.getFileList("in/box"));

		// archive is new as well; the move renames report.txt to report.old on the way.
		service.moveFile("report.txt", "archive", "report.old");
		assertFalse(new File(root, "report.txt").exists());
		assertTrue(new File(root, "archive/report.old").exists());

		File target = _folder.newFolder(service.getName() + "-get");
		// Downloads into a local folder under a different name, copy.txt.
		service.getFile("archive", "report.old", target.getAbsolutePath(), "copy.txt");
		assertEquals("line 1\nline 2", new String(Files.readAllBytes(new File(target, "copy.txt").toPath())));

		service.removeFile("archive", "report.old");
		assertFalse(new File(root, "archive/report.old").exists());

		File dir = _folder.newFolder(service.getName() + "-dir");
		// Non-text bytes, compared exactly below, so any conversion during the directory upload
		// fails the test.
		Files.write(new File(dir, "image.bin").toPath(), new byte[] { (byte) 0xff, 0, (byte) 0x80 });
		service.putDirSynchron(dir.getAbsolutePath(), "pictures");
		// The copy is searched for anywhere under pictures, because the test does not fix whether
		// the directory's own name is kept as a subfolder.
		try (Stream<Path> copies = Files.walk(new File(root, "pictures").toPath()))
		{
			Path copy = copies.filter(path -> path.endsWith("image.bin")).findFirst().get();
			assertArrayEquals(new byte[] { (byte) 0xff, 0, (byte) 0x80 }, Files.readAllBytes(copy));
		}
	}

	/**
	 * Gives each service its own working directory and registers all seven FTP operations before
	 * initialize; exercise only calls operations from this set.
	 */
	private FtpServiceImpl createService(String name, ServiceConnection connection) throws Exception
	{
		FtpServiceImpl service = new FtpServiceImpl(name);
		service.setWorkingDirectory(_folder.newFolder(name + "-work").getAbsolutePath());
		service.setConnection(connection);
		for (ServiceOperation operation : new ServiceOperation[] { new FtpPutContent(), new FtpPutFile(), new FtpPutDir(), new FtpGetFile(),
				new FtpGetDir(), new FtpMoveFile(), new FtpRemoveFile() })
		{
			service.addOperation(operation);
		}
		service.initialize();
		return service;
	}

	/**
	 * Binds port 0 to learn a port the system considers free, then closes the socket so the FTP
	 * server can bind it.
	 */
	private static int freePort() throws Exception
	{
		try (ServerSocket socket = new ServerSocket(0))
		{
			return socket.getLocalPort();
		}
	}
}
