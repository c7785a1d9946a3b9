package de.melletor.zsecs.example;

import de.melletor.util.PropertyHelper;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.SecsMessageListener;
import de.melletor.zsecs.SecsSession;
import de.melletor.zsecs.SecsSessionImpl;
import de.melletor.zsecs.hsms.HsmsConnection;
import de.melletor.zsecs.hsms.HsmsConnectionConfig;

import java.net.ServerSocket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * ZSecsApp with its shipped properties runs against the equipment stand-in (a passive zsecs
 * session with EquipmentRole that answers S1F1 with S1F2).
 */
public class ZSecsAppTest {

	@Test
	public void appSendsS1F1AndGetsS1F2() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		System.setProperty("de.melletor.util.PropertyHelper.fileName", "classpath:/de/melletor/zsecs/example/zsecsapp.properties");
		PropertyHelper.reInit();
		assertEquals("active", PropertyHelper.getProperty("HsmsConfig.ConnectionMode"));
		// point the app at the stand-in's port; a short T3 ends start() if a reply is not matched
		PropertyHelper.getProperties().setProperty("HsmsConfig.RemotePort", String.valueOf(port));
		PropertyHelper.getProperties().setProperty("HsmsConfig.T3Timeout", "1");
		PropertyHelper.getProperties().setProperty("HsmsConfig.T5Timeout", "1");
		PropertyHelper.getProperties().setProperty("AppEquipment.ConnectionMode", "passive");
		PropertyHelper.getProperties().setProperty("AppEquipment.LocalPort", String.valueOf(port));
		PropertyHelper.getProperties().setProperty("AppEquipment.EquipmentRole", "true");
		PropertyHelper.getProperties().setProperty("AppEquipment.SecsAutoReply.S1F2", "S1F2 <L <A \"EQ\"> <A \"1.0\">>.");

		final SecsSession equipment = new SecsSessionImpl(new HsmsConnection("AppEquipment", new HsmsConnectionConfig("AppEquipment")));
		final LinkedBlockingQueue<SecsMessage> received = new LinkedBlockingQueue<SecsMessage>();
		equipment.addMessageListener(new SecsMessageListener() {
			@Override
			public void onMessage(SecsMessage msg) {
				received.add(msg);
			}
		});
		Thread equipmentOpener = new Thread() {
			@Override
			public void run() {
				try {
					equipment.openSession();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		equipmentOpener.setDaemon(true);
		equipmentOpener.start();

		Thread app = new Thread() {
			@Override
			public void run() {
				ZSecsApp.main(new String[0]);
			}
		};
		app.setDaemon(true);
		app.start();
		try {
			SecsMessage s1f1 = received.poll(10, TimeUnit.SECONDS);
			assertNotNull("no S1F1 from ZSecsApp", s1f1);
			assertEquals("S1F1 W.", s1f1.getSML(false));
			// the S1F2 reply was matched: without it T3 (1 s) ends start() and main returns
			Thread.sleep(2000);
			assertTrue(app.isAlive());
		} finally {
			// without its equipment the next request fails and main returns
			equipment.closeSession();
			app.join(15000);
		}
		assertFalse(app.isAlive());
	}
}
