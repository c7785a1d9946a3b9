/*
 * Starts one SocketServer on a free loopback port with the shutdown, alive check, monitoring,
 * reload and maintenance handlers registered, each switched on through properties. It also starts
 * a monitoring service with the default JVM monitorings. The server, port and service sit in
 * static fields that all tests share, and are stopped after the class. The alive check and
 * monitoring senders run through runMain in a child JVM; reload, maintenance and shutdown are
 * called in this JVM. Reloads the handler accepts are recorded in _reloads.
 */
package de.melletor.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import de.melletor.remote.alivecheck.AliveCheckRequestHandler;
import de.melletor.remote.maintenance.MaintenanceCheckHandler;
import de.melletor.remote.maintenance.MaintenanceRequestHandler;
import de.melletor.remote.maintenance.MaintenanceRequestHandler.MaintenanceResult;
import de.melletor.remote.maintenance.MaintenanceRequestSender;
import de.melletor.remote.monitoring.MonitoringRequestHandler;
import de.melletor.remote.reloadconfig.ReloadConfigRequestHandler;
import de.melletor.remote.reloadconfig.ReloadConfigRequestSender;
import de.melletor.remote.shutdown.ShutdownRequestHandler;
import de.melletor.remote.shutdown.ShutdownRequestSender;
import de.melletor.util.PropertyHelper;
import de.melletor.util.monitoring.MonitoringService;
import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.value.ValueCompound;

/**
 * The remote administration requests on a SocketServer, each handler active and registered as the
 * PAC's remoteContext.xml does it: the senders' command lines (alive check, monitoring) run in a
 * JVM of their own since they end with System.exit; reload, maintenance and a refused shutdown
 * through the senders' methods.
 */
public class RemoteRequestsTest
{
	private static SocketServer _socketServer;
	private static MonitoringService _monitoringService;
	private static int _port;
	/**
	 * Holds the reason of each reload the handler accepted; every access locks the list itself.
	 */
	private static final List<String> _reloads = new ArrayList<String>();

	/**
	 * Binding to port 0 on loopback lets the system pick a port, which is read and then freed when
	 * the socket closes.
	 */
	private static int freePort() throws Exception
	{
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		}
	}

	@BeforeClass
	public static void setUp() throws Exception
	{
		Properties properties = new Properties();
		// Each handler is switched on by a key such as "ShutdownRequestHandler.active" = "true".
		for (String type : new String[] { "Shutdown", "AliveCheck", "Monitoring", "ReloadConfig", "Maintenance" }) {
			properties.setProperty(type + "RequestHandler.active", "true");
		}
		// Shutdown and reload need passwords; the reload test sends the matching one once, while
		// the shutdown test sends only a wrong one or none.
		properties.setProperty("ShutdownRequestHandler.password", "shutdown");
		properties.setProperty("ReloadConfigRequestHandler.password", "reload");
		// The properties are set before any handler is made; tearDown resets them to empty.
		PropertyHelper.reInit(properties);

		ScopeControl scopeControl = ScopeControl.getScopeControl("remotetest", null);
		// The compound "monitor" sits under the scope "remotetest", so monitoring values are named
		// "remotetest.monitor.<group>.<value>".
		ValueCompound monitor = ValueCompound.getValue("monitor", scopeControl.getRoot().getProgramTree(), "Monitoring Data",
				"Jvm Monitoring Data", (byte)4, 4);
		_monitoringService = MonitoringService.createInstance(monitor, 1, false, null);
		_monitoringService.addDefaultJvmMonitorings();
		_monitoringService.start();

		_port = freePort();
		_socketServer = new SocketServer(scopeControl, "SocketServer", _port, 10);
		// The server is started before the handlers are registered on it.
		_socketServer.startup();
		new ShutdownRequestHandler(_socketServer).register();
		new AliveCheckRequestHandler(_socketServer).register();
		new MonitoringRequestHandler(_socketServer).register();
		ReloadConfigRequestHandler reloadHandler = new ReloadConfigRequestHandler(_socketServer);
		// This handler only records the reason, so the test can count accepted reloads.
		reloadHandler.addReloadHandler(new ReloadConfigRequestHandler.ConfigReloadHandler() {
			public void reloadConfig(String requestingHost, String requestingUser, String reason)
			{
				synchronized (_reloads) {
					_reloads.add(reason);
				}
			}
		});
		reloadHandler.register();
		// This subclass reports itself ready at once, so a maintenance check answers
		// ReadyForMaintenance.
		new MaintenanceRequestHandler(_socketServer) {
			@Override
			protected void checkReadyForMaintenance(MaintenanceCheckHandler handler)
			{
				handler.readyForMaintenance();
			}
		}.register();
	}

	@AfterClass
	public static void tearDown()
	{
		// Stops the server and the monitoring, then clears the properties so the handler switches
		// and passwords do not stay set.
		_socketServer.shutdown();
		_monitoringService.stop();
		PropertyHelper.reInit(new Properties());
	}

	/** Runs a sender's main in a JVM of its own; returns its exit code, output in output[0]. */
	private static int runMain(Class<?> mainClass, String[] output, String... args) throws Exception
	{
		// The child uses the java binary and class path of the running JVM, then the main class
		// and its arguments.
		List<String> command = new ArrayList<String>();
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.add(mainClass.getName());
		command.addAll(Arrays.asList(args));
		// Error output is merged into standard output, so output[0] holds both for the assertion
		// messages.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = process.getInputStream()) {
			byte[] buffer = new byte[4096];
			int n;
			// The loop reads until read returns -1 at end of stream, which comes when the child
			// closes its output.
			while ((n = in.read(buffer)) > 0) {
				bytes.write(buffer, 0, n);
			}
		}
		// The child gets 60 s to exit; exitValue is read only after that.
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		output[0] = bytes.toString();
		return process.exitValue();
	}

	@Test
	public void aliveCheckExitsZeroOnlyWhileTheServerListens() throws Exception
	{
		String[] output = new String[1];
		int exitCode = runMain(de.melletor.remote.alivecheck.AliveCheckRequestSender.class, output,
				"-host", "localhost", "-port", String.valueOf(_port), "-timeout", "20");
		assertEquals(output[0], 0, exitCode);
		exitCode = runMain(de.melletor.remote.alivecheck.AliveCheckRequestSender.class, output,
				"-host", "localhost", "-port", String.valueOf(freePort()), "-timeout", "20");
		assertNotEquals(output[0], 0, exitCode);
	}

	@Test
	public void monitoringPrintsTheValuesOfTheFilteredGroups() throws Exception
	{
		Thread.sleep(1500);
		String[] output = new String[1];
		// The filter names Heap and Threads, so ProcessCpu values must be missing from the output.
		int exitCode = runMain(de.melletor.remote.monitoring.MonitoringRequestSender.class, output,
				"-host", "localhost", "-port", String.valueOf(_port), "-timeout", "20", "-filter", "remotetest.monitor.Heap",
				"remotetest.monitor.Threads");
		assertEquals(output[0], 0, exitCode);
		assertTrue(output[0], output[0].contains("remotetest.monitor.Heap.Used="));
		assertTrue(output[0], output[0].contains("remotetest.monitor.Threads.ThreadCount="));
		assertFalse(output[0], output[0].contains("remotetest.monitor.ProcessCpu."));
		assertEquals("Heap memory of the JVM", _monitoringService.findHeapMonitoring().getLongDescription());
	}

	@Test
	public void reloadNeedsThePassword() throws Exception
	{
		InetAddress localhost = InetAddress.getByName("localhost");
		// The matching password is accepted and its reason "new recipes" is recorded.
		ReloadConfigRequestSender.reloadConfig(localhost, _port, "reload", "new recipes", 5000);
		synchronized (_reloads) {
			assertEquals("[new recipes]", _reloads.toString());
		}
		try {
			// A wrong password gives "Wrong password", and a null one gives "Password required".
			ReloadConfigRequestSender.reloadConfig(localhost, _port, "wrong", "again", 5000);
			fail("reload with a wrong password");
		} catch (ReloadConfigRequestHandler.ReloadConfigException e) {
			assertEquals("Wrong password", e.getMessage());
		}
		try {
			ReloadConfigRequestSender.reloadConfig(localhost, _port, null, "again", 5000);
			fail("reload without a password");
		} catch (ReloadConfigRequestHandler.ReloadConfigException e) {
			assertEquals("Password required", e.getMessage());
		}
		synchronized (_reloads) {
			// Only the first reload got through, so the list still holds one entry.
			assertEquals(1, _reloads.size());
		}
	}

	@Test
	public void maintenanceCheckGetsTheAnswer() throws Exception
	{
		assertEquals(MaintenanceResult.ReadyForMaintenance,
				new MaintenanceRequestSender().checkForMaintenance(InetAddress.getByName("localhost"), _port, 5000));
	}

	@Test
	public void shutdownWithAWrongPasswordIsRefused() throws Exception
	{
		// Both calls return false and the shared server keeps running for the other tests.
		assertFalse(ShutdownRequestSender.shutdown(InetAddress.getByName("localhost"), _port, "wrong", true, "test", 5000));
		assertFalse(ShutdownRequestSender.shutdown(InetAddress.getByName("localhost"), _port, null, true, "test", 5000));
	}
}
