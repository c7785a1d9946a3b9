/*
 * Checks that a host using SecsAppProxy reaches an HSMS equipment session through SecsDriverProxy,
 * and that a closed SecsAppProxy session can be opened again. The first test writes every
 * connection setting into the PropertyHelper properties before any session or proxy is built. It
 * then starts the equipment session and the driver proxy on daemon threads and waits until the
 * equipment reports its connection established. Only after that does it open the host, with
 * retries. Messages then flow both ways: the host requests S1F1 and gets the equipment's auto
 * reply, and the equipment requests S6F11 and gets the S6F12 built by the host's listener.
 */
package de.melletor.zsecs;

import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.hsms.HsmsConnection;
import de.melletor.zsecs.hsms.HsmsConnectionConfig;

import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.LogFactory;

import org.junit.Test;

import static de.melletor.zsecs.SecsSessionLoopbackTest.freePort;
import static de.melletor.zsecs.SecsSessionLoopbackTest.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A host uses SecsAppProxy as its session; SecsDriverProxy carries the text protocol to an HSMS
 * session with the equipment stand-in, in both directions.
 */
public class SecsProxyTest {

	@Test
	public void proxiesBridgeHostAndEquipment() throws Exception {
		// The equipment listens on equipmentPort, which the driver's HSMS side connects to; the
		// driver proxy listens on proxyPort, which SecsAppProxy connects to.
		int equipmentPort = freePort();
		int proxyPort = freePort();
		// The equipment answers S1F13, S1F1 and S6F11 by auto reply, so the host side needs no
		// S1F2 logic of its own.
		SecsSessionLoopbackTest.configureEquipment("ProxyEquipment", equipmentPort);
		// the driver proxy's HSMS side uses the default connection name
		set("HsmsConfig.ConnectionMode", "active");
		set("HsmsConfig.RemoteIPAddr", "127.0.0.1");
		set("HsmsConfig.RemotePort", String.valueOf(equipmentPort));
		set("HsmsConfig.T3Timeout", "2");
		set("HsmsConfig.T5Timeout", "1");
		set("HsmsConfig.EquipmentRole", "false");
		set("SecsDriver.ConnectionMode", "passive");
		set("SecsDriver.LocalPort", String.valueOf(proxyPort));
		set("SecsAppProxy.ConnectionMode", "active");
		set("SecsAppProxy.RemoteIPAddr", "127.0.0.1");
		set("SecsAppProxy.RemotePort", String.valueOf(proxyPort));
		set("SecsAppProxy.RequestMessageTimeout", "5000");

		// log4j's Level and Priority initialise each other: their first use from two threads at
		// once (the session's log and the proxy's configuration below) can deadlock
		LogFactory.getLog(SecsProxyTest.class);
		// The equipment is passive, so its openSession waits in accept and has to run on the
		// starter thread.
		final SecsSession equipment = new SecsSessionImpl(new HsmsConnection("ProxyEquipment", new HsmsConnectionConfig("ProxyEquipment")));
		// Released by the equipment's connectionEstablished, which here means the driver proxy's
		// HSMS side has connected.
		final CountDownLatch selected = new CountDownLatch(1);
		equipment.addConnectionListener(new SecsConnectionListener() {
			@Override
			public void connectionEstablished() {
				selected.countDown();
			}

			@Override
			public void connectionClosed() {
			}
		});
		Thread starter = new Thread() {
			@Override
			public void run() {
				try {
					equipment.openSession();
				} catch (SecsException e) {
					e.printStackTrace();
				}
			}
		};
		// A daemon thread does not keep the JVM alive if openSession never returns.
		starter.setDaemon(true);
		starter.start();
		Thread driver = new Thread() {
			@Override
			public void run() {
				SecsDriverProxy.main(new String[0]);
			}
		};
		// Daemon for the same reason, in case main keeps running after the test.
		driver.setDaemon(true);
		driver.start();
		try {
			// Bounded at ten seconds; on a false result the test fails before any host is built.
			assertTrue("driver proxy not selected by the equipment", selected.await(10, TimeUnit.SECONDS));

			final SecsAppProxy host = new SecsAppProxy();
			// The driver proxy may not be listening yet, so openSession is retried every 100 ms;
			// once 5000 ms have passed, the last SecsException is rethrown.
			long until = System.currentTimeMillis() + 5000;
			while (true) {
				try {
					host.openSession();
					break;
				} catch (SecsException e) {
					if (System.currentTimeMillis() > until)
						throw e;
					Thread.sleep(100);
				}
			}
			assertTrue(host.isOpen());
			// host answers S6F11 of the equipment with S6F12
			host.addMessageListener(new SecsMessageListener() {
				@Override
				public void onMessage(SecsMessage msg) {
					try {
						// The reply keeps stream and transaction id, clears the W bit and takes
						// function + 1, so S6F11 with id n is answered by S6F12 with id n.
						host.sendMessage(new SecsMessage(msg.getStream(), (byte) (msg.getFunction() + 1), false, msg.getTransactionId(),
								new SecsBinary((byte) 0)));
					} catch (SecsException e) {
						// onMessage cannot throw the checked SecsException, so it is wrapped.
						throw new RuntimeException(e);
					}
				}
			});

			// The expected text is the equipment's S1F2 auto reply, passed back through both
			// proxies unchanged.
			SecsMessage s1f2 = host.requestMessage(SecsMessage.createFromSML("S1F1 W."));
			assertEquals("S1F2\n<L\n  <A \"EQ\">\n  <A \"1.0\">\n>.", s1f2.getSML(false));

			// The opposite direction: the request goes from equipment through the driver proxy to
			// the host's listener, whose S6F12 with one zero byte comes back.
			SecsMessage s6f12 = equipment.requestMessage(SecsMessage.createFromSML("S6F11 W <L <U4 1> <U4 100> <L>>."));
			assertEquals("S6F12\n<B 0x00>.", s6f12.getSML(false));
		} finally {
			// Runs whether or not an assertion above fails.
			equipment.closeSession();
		}
	}

	@Test
	public void hostReopensAClosedSession() throws Exception {
		// the listening socket stands for the driver proxy: it queues each connect without accept
		try (ServerSocket driver = new ServerSocket(0)) {
			set("SecsAppProxy.ConnectionMode", "active");
			set("SecsAppProxy.RemoteIPAddr", "127.0.0.1");
			set("SecsAppProxy.RemotePort", String.valueOf(driver.getLocalPort()));
			// The listening socket completes the TCP connect without accept, which is all
			// openSession needs here.
			SecsAppProxy host = new SecsAppProxy();
			host.openSession();
			host.closeSession();
			// A second open after close must succeed on the same object.
			host.openSession();
			assertTrue("session not open again", host.isOpen());
		}
	}
}
