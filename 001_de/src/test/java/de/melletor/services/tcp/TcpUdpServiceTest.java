/*
 * Runs TCP server and client services and UDP server and client services on free loopback ports
 * and checks the DEO events they raise. Each server's private _deoManager field is replaced by
 * reflection with a proxy whose dispatcher puts every notifyEvent call into a queue as
 * provider/category/trigger, argument map and calling thread; next takes them in order with a
 * timeout. The TCP server's listener sends back each message with an ACK prefix, which is what the
 * client's sendRequest returns.
 */
package de.melletor.services.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.services.udp.Datagram;
import de.melletor.services.udp.UdpClientService;
import de.melletor.services.udp.UdpServerService;

/**
 * TcpServiceImpl in server and client mode sends and requests on loopback, UdpServerService
 * receives what UdpClientService sends; their DEO triggers fire.
 */
public class TcpUdpServiceTest
{
	/** "provider/category/trigger" of each DEO event, with its arguments and the thread it came on. */
	private final BlockingQueue<Object[]> _events = new LinkedBlockingQueue<Object[]>();

	@Test
	public void tcpClientAndServerSendAndRequest() throws Exception
	{
		// The port is free only while freeTcpPort holds it; the server binds it again later.
		int port = freeTcpPort();
		// Both sides use a parser built from a newline, so they frame messages the same way.
		final TcpServiceImpl server = new TcpServiceImpl("tcpServer", new ServerConnection("server", new DefaultMessageParser("\n".getBytes()), port));
		TcpServiceImpl client = new TcpServiceImpl("tcpClient",
				new ClientConnection("client", new DefaultMessageParser("\n".getBytes()), "127.0.0.1", port));
		// Only the servers get the recording manager, so every queued event comes from them.
		injectDeoManager(server);
		server.addIncomingDataListener(new ConnectionListener()
		{
			public void onIncomingData(TcpMessage message)
			{
				try
				{
					// Replies from inside the listener, so the answer to LOT L1 is ACK LOT L1.
					server.send(new TcpMessage("ACK " + new String(message.getContent())));
				}
				catch (Exception e)
				{
					throw new IllegalStateException(e);
				}
			}

			public void onConnectionEstablished()
			{
			}

			public void onConnectionClosed()
			{
			}
		});
		// The server is initialized first so the client finds its port listening.
		server.initialize();
		client.initialize();
		try
		{
			// The connect event comes first and must be taken off the queue before the
			// IncomingData event raised by the request.
			assertEquals("tcpServer/TcpIn/ConnectEstablished", next()[0]);
			assertEquals("ACK LOT L1", new String(client.sendRequest(new TcpMessage("LOT L1")).getContent()));
			Object[] event = next();
			assertEquals("tcpServer/TcpIn/IncomingData", event[0]);
			// The event map holds the service itself under TcpService and the received message
			// under TcpMessage.
			assertSame(server, ((Map<?, ?>) event[1]).get("TcpService"));
			assertEquals("LOT L1", new String(((TcpMessage) ((Map<?, ?>) event[1]).get("TcpMessage")).getContent()));
		}
		finally
		{
			client.terminate();
			server.terminate();
		}
	}

	@Test
	public void udpServerReceivesWhatTheClientSends() throws Exception
	{
		int port;
		// A free UDP port is found the same way, by binding and closing a DatagramSocket.
		try (DatagramSocket socket = new DatagramSocket(0))
		{
			port = socket.getLocalPort();
		}
		UdpServerService server = new UdpServerService("udpServer", port);
		injectDeoManager(server);
		UdpClientService client = new UdpClientService("udpClient", "127.0.0.1", port);
		server.initialize();
		client.initialize();
		try
		{
			client.send(new Datagram("TEMP 21.5"));
			Object[] event = next();
			assertEquals("udpServer/UdpIn/IncomingData", event[0]);
			assertEquals("TEMP 21.5", new String(((Datagram) ((Map<?, ?>) event[1]).get("UdpMessage")).getContent()));
			// the thread that handed the datagram on ends with the server
			server.terminate();
			((Thread) event[2]).join(5000);
			// event[2] is the thread that called notifyEvent, joined for up to 5 s after
			// terminate; the finally block then calls server.terminate a second time.
			assertFalse("worker thread still runs after terminate", ((Thread) event[2]).isAlive());
		}
		finally
		{
			client.terminate();
			server.terminate();
		}
	}

	private Object[] next() throws InterruptedException
	{
		// poll returns null after 5 seconds without an event; the AssertionError makes that a test
		// failure with a clear message.
		Object[] event = _events.poll(5, TimeUnit.SECONDS);
		if (event == null)
		{
			throw new AssertionError("no DEO event");
		}
		return event;
	}

	/** Sets the service's @Autowired DeoManager to one whose dispatcher records the events. */
	private void injectDeoManager(Object service) throws Exception
	{
		// Records only notifyEvent calls, joining the first three arguments with slashes as the
		// event name and keeping the fourth as the data; every call returns null.
		final DeoEventDispatcher dispatcher = (DeoEventDispatcher) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { DeoEventDispatcher.class }, (proxy, method, args) -> {
					if (method.getName().equals("notifyEvent"))
					{
						_events.add(new Object[] { args[0] + "/" + args[1] + "/" + args[2], args[3], Thread.currentThread() });
					}
					return null;
				});
		// Answers getDeoEventDispatcher with the recording dispatcher and null for any other
		// method.
		DeoManager manager = (DeoManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { DeoManager.class },
				(proxy, method, args) -> method.getName().equals("getDeoEventDispatcher") ? dispatcher : null);
		// getDeclaredField searches only the service's own class, so _deoManager must be declared
		// there and not in a superclass.
		Field field = service.getClass().getDeclaredField("_deoManager");
		field.setAccessible(true);
		field.set(service, manager);
	}

	private static int freeTcpPort() throws Exception
	{
		try (ServerSocket socket = new ServerSocket(0))
		{
			return socket.getLocalPort();
		}
	}
}
