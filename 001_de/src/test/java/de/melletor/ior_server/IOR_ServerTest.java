/*
 * Starts one SocketServer on a free loopback port and an IOR_Server on top of it once for the
 * class, and shuts both down after all tests. Services are registered and removed through
 * IORTest.main, whose console output is captured, and they are looked up through an IOR_Client
 * connected to the same port. All tests share the one server, so a service added in one test stays
 * registered until it is removed.
 */
package de.melletor.ior_server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import de.melletor.ior_client.IORTest;
import de.melletor.ior_client.IOR_Client;
import de.melletor.ior_client.IOR_NoLegalTargetServerException;
import de.melletor.ior_client.IOR_NotConnectableException;
import de.melletor.ior_client.IOR_ServiceNotAvailableException;
import de.melletor.remote.SocketServer;
import de.melletor.util.scope.ScopeControl;

/**
 * The IOR name service: IOR_Server on a SocketServer, IORTest registering and removing a service,
 * IOR_Client looking it up.
 */
public class IOR_ServerTest
{
	private static SocketServer _socketServer;
	private static IOR_Server _iorServer;
	private static int _port;

	@BeforeClass
	public static void setUp() throws Exception
	{
		// Port 0 makes the system choose a free loopback port; the socket is closed at once so
		// SocketServer can bind that port.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			_port = socket.getLocalPort();
		}
		ScopeControl scopeControl = ScopeControl.getScopeControl("IORTest", null);
		_socketServer = new SocketServer(scopeControl, "SocketServer", _port, 10);
		_socketServer.startup();
		// IOR_Server is constructed with the already started SocketServer, so the SocketServer has
		// to come up first.
		_iorServer = new IOR_Server(scopeControl, "IOR_Server", _socketServer);
		_iorServer.startup();
	}

	@AfterClass
	public static void tearDown()
	{
		// Shutdown runs in the reverse order of startup.
		_iorServer.shutdown();
		_socketServer.shutdown();
	}

	private String runIORTest(String... args)
	{
		// System.out is swapped for a buffer while IORTest.main runs and is restored in finally
		// even if main throws, so the caller gets whatever main printed.
		PrintStream out = System.out;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(output, true));
			IORTest.main(args);
		} finally {
			System.setOut(out);
		}
		return output.toString();
	}

	@Test
	public void registersLooksUpAndUnregistersAService() throws Exception
	{
		String port = String.valueOf(_port);
		// IORTest takes host, port, a command and its operands; add registers Printer with a dummy
		// IOR string.
		String output = runIORTest("localhost", port, "add", "Printer", "IOR:0001");
		assertTrue(output, output.contains("Ret.Value = 1First registration of service:Printer: successful."));

		IOR_Client client = new IOR_Client();
		client.setServer("localhost", _port, true);
		assertEquals("IOR:0001", client.requestServiceIOR("Printer"));

		// the same IOR again is refused, a new one replaces it
		assertTrue(client.registerServiceIOR("Printer", "IOR:0001").startsWith("0"));
		assertTrue(client.registerServiceIOR("Printer", "IOR:0002").startsWith("1"));
		assertEquals("IOR:0002", client.requestServiceIOR("Printer"));

		// a Z service is looked up under the request the server handles; the IOR then goes to the ORB
		try {
			// fail throws an AssertionError, which the general Exception handler does not catch,
			// and IOR_ServiceNotAvailableException is caught before that handler, so only an
			// accepted dummy or a failed lookup fails the test.
			client.requestZService("Printer");
			fail("a dummy IOR gave a Z service");
		} catch (IOR_ServiceNotAvailableException e) {
			fail("lookup of a registered Z service failed");
		} catch (Exception e) {
			// the dummy IOR is not a real object
		}

		// del removes the registration; after it, both lookup paths must refuse Printer.
		runIORTest("localhost", port, "del", "Printer");
		try {
			client.requestServiceIOR("Printer");
			fail("service still registered");
		} catch (IOR_ServiceNotAvailableException e) {
			// removed
		}
		try {
			client.requestZService("Printer");
			fail("service still registered");
		} catch (IOR_ServiceNotAvailableException e) {
			// removed
		}
	}

	@Test
	public void unknownServiceAndClosedPortAreRefused() throws Exception
	{
		IOR_Client client = new IOR_Client();
		client.setServer("localhost", _port, true);
		try {
			client.requestServiceIOR("Unknown");
			fail("unknown service found");
		} catch (IOR_ServiceNotAvailableException e) {
			// refused
		}

		IOR_Client nowhere = new IOR_Client();
		int closedPort;
		// A port is taken and released again, so nothing listens on it when setServer tries to
		// connect.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = socket.getLocalPort();
		}
		try {
			// setServer itself throws when nothing listens at the given port.
			nowhere.setServer("localhost", closedPort, true);
			fail("connected to a closed port");
		} catch (IOR_NotConnectableException e) {
			// nothing listens
		}
		try {
			// The client whose setServer failed has no target server, so this request fails with
			// IOR_NoLegalTargetServerException.
			nowhere.requestServiceIOR("Printer");
			fail("request without a server");
		} catch (IOR_NoLegalTargetServerException e) {
			// not connectable
		}
	}
}
