/*
 * Runs a host session and an equipment session against each other on loopback, once over HSMS and
 * once over SECS-I carried by a SocketConnection. Two narrower tests cover the HSMS reader
 * receiving a length field split across two TCP writes and a T3 timer restarted from its own
 * timeout listener. Settings go into the PropertyHelper properties under a per-test connection
 * name before the sessions are built. exchange holds the shared sequence: open the equipment on a
 * thread, open the host, wait for the S1F13 handshake, then request S1F1, S6F11 and an unanswered
 * S1F3. freePort, set and configureEquipment are also used by SecsProxyTest.
 */
package de.melletor.zsecs;

import de.melletor.util.PropertyHelper;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.hsms.HsmsConnection;
import de.melletor.zsecs.hsms.HsmsConnectionConfig;
import de.melletor.zsecs.secs1.Secs1Connection;
import de.melletor.zsecs.secs1.Secs1ConnectionConfig;
import de.melletor.zsecs.timer.T3TimerTask;
import de.melletor.zsecs.timer.TimeoutHandler;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * A host session (active) and an equipment session (passive, EquipmentRole, auto replies) talk on
 * loopback, over HSMS and over SECS-I on TCP.
 */
public class SecsSessionLoopbackTest {

	/**
	 * Holds each item type once, several at values beyond the signed range of their width: U1 200,
	 * U2 60000, U8 at 2^64-1. It also has an ASCII item split by a 0x0A byte and an empty list.
	 */
	static final String DATA_SML = "S6F11 W\n<L <U4 7> <A \"lot\" 0x0A \"1\"> <B 0x01 0xFF> <BOOLEAN T F> <F4 1.5> <F8 -2.25>"
			+ " <I1 -1> <I2 300> <I4 -70000> <I8 5> <U1 200> <U2 60000> <U8 18446744073709551615> <L>>.";

	/**
	 * Kept as fields so tearDown can close whichever sessions the test built; a null field was
	 * never built.
	 */
	private SecsSession _host;
	private SecsSession _equipment;

	@After
	public void tearDown() {
		// The host is closed before the equipment.
		if (_host != null)
			_host.closeSession();
		if (_equipment != null)
			_equipment.closeSession();
	}

	static int freePort() throws IOException {
		// Port 0 lets the system choose a free port; the socket is closed so the session
		// configured with that port can bind it.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	static void set(String key, String value) {
		// Values written here stay set after the test. Each test therefore uses its own connection
		// name prefix so that its keys do not clash with another test's.
		PropertyHelper.getProperties().setProperty(key, value);
	}

	/** equipment side: passive, equipment role, answers S1F13, S1F1 and S6F11 by auto reply */
	static void configureEquipment(String name, int port) {
		set(name + ".ConnectionMode", "passive");
		set(name + ".LocalPort", String.valueOf(port));
		set(name + ".EquipmentRole", "true");
		set(name + ".T3Timeout", "2");
		set(name + ".SecsAutoReply.S1F14", "S1F14 <L <B 0x00> <L <A \"EQ\"> <A \"1.0\">>>.");
		set(name + ".SecsAutoReply.S1F2", "S1F2 <L <A \"EQ\"> <A \"1.0\">>.");
		set(name + ".SecsAutoReply.S6F12", "S6F12 <B 0x00>.");
	}

	/** host side: active to loopback, sends S1F13 after connect, T3 and T5 of one second */
	static void configureHost(String name, int port) {
		set(name + ".ConnectionMode", "active");
		set(name + ".RemoteIPAddr", "127.0.0.1");
		set(name + ".RemotePort", String.valueOf(port));
		set(name + ".T3Timeout", "1");
		set(name + ".T5Timeout", "1");
		set(name + ".SecsCommunicationRequestMessage", "S1F13 W <L>.");
	}

	@Test
	public void hsmsHostAndEquipmentExchangeMessages() throws Exception {
		int port = freePort();
		configureEquipment("EqHsms", port);
		configureHost("HoHsms", port);
		// Both sessions use the same port: the equipment listens on it and the host connects to
		// it.
		_equipment = new SecsSessionImpl(new HsmsConnection("EqHsms", new HsmsConnectionConfig("EqHsms")));
		_host = new SecsSessionImpl(new HsmsConnection("HoHsms", new HsmsConnectionConfig("HoHsms")));
		exchange();
	}

	@Test
	public void secs1OverTcpHostAndEquipmentExchangeMessages() throws Exception {
		int port = freePort();
		configureEquipment("EqSecs1", port);
		configureHost("HoSecs1", port);
		Secs1ConnectionConfig eqConfig = new Secs1ConnectionConfig("EqSecs1");
		Secs1ConnectionConfig hoConfig = new Secs1ConnectionConfig("HoSecs1");
		// SocketConnection carries the bytes over TCP and Secs1Connection runs SECS-I on top; both
		// read the settings of the same connection name.
		_equipment = new SecsSessionImpl(new Secs1Connection("EqSecs1", eqConfig, new SocketConnection("EqSecs1", eqConfig)));
		_host = new SecsSessionImpl(new Secs1Connection("HoSecs1", hoConfig, new SocketConnection("HoSecs1", hoConfig)));
		exchange();
	}

	@Test
	public void hsmsEquipmentReadsLengthBytesSplitAcrossSegments() throws Exception {
		int port = freePort();
		configureEquipment("EqSplit", port);
		_equipment = new SecsSessionImpl(new HsmsConnection("EqSplit", new HsmsConnectionConfig("EqSplit")));
		// the passive side waits in accept(), so it is opened on its own thread
		Thread equipmentOpener = new Thread() {
			@Override
			public void run() {
				try {
					_equipment.openSession();
				} catch (SecsException e) {
					e.printStackTrace();
				}
			}
		};
		equipmentOpener.setDaemon(true);
		equipmentOpener.start();
		Socket socket = null;
		// Connects every 100 ms until the equipment listens; after about 50 failed tries, the
		// IOException is rethrown.
		for (int i = 0; socket == null; i++) {
			try {
				socket = new Socket("127.0.0.1", port);
			} catch (IOException e) {
				if (i > 50)
					throw e;
				Thread.sleep(100);
			}
		}
		try {
			socket.setTcpNoDelay(true);
			// With a five-second read timeout, readFully fails instead of hanging if no reply
			// comes.
			socket.setSoTimeout(5000);
			// a select.req whose four length bytes come in two segments
			OutputStream out = socket.getOutputStream();
			// Two of the four length bytes are written and flushed alone, with a 200 ms pause
			// before the rest, so the reader sees them arrive separately.
			out.write(new byte[] { 0, 0 });
			out.flush();
			Thread.sleep(200);
			// The last length bytes 0, 10 give a length of 10. The header follows: session id
			// 0xFFFF, two zero bytes, PType 0, SType 1 (select.req) and system bytes 0, 0, 0, 7.
			out.write(new byte[] { 0, 10, (byte) 0xFF, (byte) 0xFF, 0, 0, 0, 1, 0, 0, 0, 7 });
			out.flush();
			// A reply is 4 length bytes plus a 10-byte header, so 14 bytes. Index 9 is its SType
			// (4 + 5), and index 13 is the last system byte, which must echo the 7 sent.
			byte[] reply = new byte[14];
			new DataInputStream(socket.getInputStream()).readFully(reply);
			assertEquals("select.rsp", 2, reply[9]);
			assertEquals(7, reply[13]);
		} finally {
			socket.close();
		}
	}

	@Test
	public void t3StartedAgainByItsListenerExpiresAgain() throws Exception {
		final TimeoutHandler handler = new TimeoutHandler("T3Again");
		final LinkedBlockingQueue<SecsMessage> timeouts = new LinkedBlockingQueue<SecsMessage>();
		// The message is added only after the restart, so isEmpty is true on the first call alone;
		// exactly two timeouts are expected.
		handler.startT3Timer(1, new T3TimerTask.T3TimeoutListener() {
			@Override
			public void t3TimeoutOccurred(SecsMessage message) {
				// the first timeout sends the message again with a fresh T3
				if (timeouts.isEmpty())
					handler.startT3Timer(1, this, message);
				timeouts.add(message);
			}
		}, SecsMessage.createFromSML("S1F3 W <L>."));
		// Each poll allows five seconds for a one-second T3.
		assertNotNull("first T3 not detected", timeouts.poll(5, TimeUnit.SECONDS));
		assertNotNull("T3 started again not detected", timeouts.poll(5, TimeUnit.SECONDS));
	}

	/**
	 * Expects _host and _equipment to have been built from configureHost and configureEquipment on
	 * the same port.
	 */
	private void exchange() throws Exception {
		final LinkedBlockingQueue<SecsMessage> received = new LinkedBlockingQueue<SecsMessage>();
		_equipment.addMessageListener(new SecsMessageListener() {
			@Override
			public void onMessage(SecsMessage msg) {
				received.add(msg);
			}
		});
		final CountDownLatch established = new CountDownLatch(1);
		_host.addConnectionListener(new SecsConnectionListener() {
			@Override
			public void connectionEstablished() {
				established.countDown();
			}

			@Override
			public void connectionClosed() {
			}
		});
		// the passive side waits in accept(), so it is opened on its own thread
		Thread equipmentOpener = new Thread() {
			@Override
			public void run() {
				try {
					_equipment.openSession();
				} catch (SecsException e) {
					e.printStackTrace();
				}
			}
		};
		equipmentOpener.setDaemon(true);
		equipmentOpener.start();
		// until the equipment listens, the host retries every T5 second
		_host.openSession();

		// connection established only after the S1F13/S1F14 handshake
		assertTrue("no S1F13/S1F14 handshake", established.await(10, TimeUnit.SECONDS));
		// The first message the equipment's listener sees is the host's
		// SecsCommunicationRequestMessage.
		SecsMessage s1f13 = received.poll(5, TimeUnit.SECONDS);
		assertEquals("S1F13 W\n<L\n>.", s1f13.getSML(false));

		// S1F1 with W bit and null data, built directly rather than from SML.
		SecsMessage s1f2 = _host.requestMessage(new SecsMessage((byte) 1, (byte) 1, true, (SecsComponent<?>) null));
		assertEquals(1, s1f2.getStream());
		assertEquals(2, s1f2.getFunction());
		// The expected text is parsed and printed again, so both sides go through the same
		// formatting.
		assertEquals(SecsMessage.createFromSML("S1F2 <L <A \"EQ\"> <A \"1.0\">>.").getSML(false), s1f2.getSML(false));
		// The equipment's listener also receives the S1F1 that its auto reply answered.
		assertEquals(1, received.poll(5, TimeUnit.SECONDS).getFunction());

		// a data message with a list of all item types arrives unchanged
		SecsMessage data = SecsMessage.createFromSML(DATA_SML);
		SecsMessage s6f12 = _host.requestMessage(data);
		assertEquals(12, s6f12.getFunction());
		assertEquals("S6F12\n<B 0x00>.", s6f12.getSML(false));
		SecsMessage arrived = received.poll(5, TimeUnit.SECONDS);
		// The equipment's copy of the data message prints the same SML as the host's original.
		assertEquals(data.getSML(false), arrived.getSML(false));

		// no auto reply for S1F3: T3 expires on the host
		long start = System.currentTimeMillis();
		try {
			_host.requestMessage(SecsMessage.createFromSML("S1F3 W <L>."));
			fail("T3 must expire");
		} catch (SecsT3TimeoutException e) {
			// T3 is one second for the host; the 900 ms lower bound leaves room for timer
			// tolerance.
			assertTrue(System.currentTimeMillis() - start >= 900);
		}
	}
}
