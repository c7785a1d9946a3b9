/*
 * Drives SecsTestGUI through its Swing components. Helpers find buttons, lists, text areas and
 * fields by type in the content pane, click buttons by their text, and poll the log and the
 * session field until a condition holds or 30 seconds pass. In one test the GUI opens as active
 * host and sends "Are You There" from a message library to a passive HSMS equipment session. In
 * the other, the GUI opens passive with equipment role and a separate host session requests S1F1
 * from it. Settings are written before the GUI is built; building the window, clicking and list
 * selection run on the event dispatch thread.
 */
package de.melletor.zsecs.gui;

import de.melletor.zsecs.SecsConnectionListener;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.SecsSession;
import de.melletor.zsecs.SecsSessionImpl;
import de.melletor.zsecs.hsms.HsmsConnection;
import de.melletor.zsecs.hsms.HsmsConnectionConfig;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import de.melletor.util.PropertyHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * SecsTestGUI (run under Xvfb) as host against the equipment stand-in, and as equipment answering
 * a host session.
 */
public class SecsTestGUITest {

	/**
	 * The window under test; null until startGui has run.
	 */
	private SecsTestGUI _gui;
	/**
	 * The session on the other end of the link, closed in tearDown.
	 */
	private SecsSession _peer;

	@After
	public void tearDown() throws Exception {
		if (_gui != null) {
			// Disposes on the event thread and waits for it, before the peer is closed.
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					_gui.dispose();
				}
			});
		}
		if (_peer != null)
			_peer.closeSession();
	}

	static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	static void set(String key, String value) {
		PropertyHelper.getProperties().setProperty(key, value);
	}

	private void startGui() throws Exception {
		// the library folder is given relative to user.dir, as the GUI expects it
		File library = new File(getClass().getResource("SecsMessages/host.sml").toURI());
		String relative = Paths.get(System.getProperty("user.dir")).toAbsolutePath().relativize(library.getParentFile().toPath()).toString();
		set("TestDriver.LoadLibrary.RelativePath", relative);
		set("TestDriver.LoadLibrary.DefaultFile", "host.sml");
		// invokeAndWait makes _gui set before startGui returns; a checked exception is rethrown
		// unchecked so the test fails.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				try {
					_gui = new SecsTestGUI();
					_gui.setSize(1000, 700);
					_gui.setVisible(true);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	/**
	 * Depth-first: a component is tested against type before its children are searched, so results
	 * come in tree order.
	 */
	private <T extends Component> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component))
				found.add(type.cast(component));
			if (component instanceof Container)
				found.addAll(find((Container) component, type));
		}
		return found;
	}

	private void click(String buttonText) {
		// Only the first button whose text matches exactly gets a synthetic MOUSE_CLICKED event.
		// It is queued with invokeLater, so click returns before the event is handled.
		for (final AbstractButton button : find(_gui.getContentPane(), AbstractButton.class)) {
			if (buttonText.equals(button.getText())) {
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
					}
				});
				return;
			}
		}
		throw new AssertionError("no button " + buttonText);
	}

	private String logText() throws Exception {
		// Takes the text area that already shows one of the two markers; if several do, the last
		// in search order wins. Returns "" while none does.
		final JTextArea[] log = new JTextArea[1];
		for (JTextArea area : find(_gui.getContentPane(), JTextArea.class)) {
			if (area.getText().contains("Session Established!") || area.getText().contains("Received"))
				log[0] = area;
		}
		return log[0] == null ? "" : log[0].getText();
	}

	/**
	 * Checks every 100 ms and fails with "timeout" once 30 seconds have passed without the
	 * condition turning true.
	 */
	private void waitFor(Callable<Boolean> condition) throws Exception {
		long until = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			assertTrue("timeout", System.currentTimeMillis() < until);
			Thread.sleep(100);
		}
	}

	/**
	 * The session counts as open as soon as any text field reads exactly "open".
	 */
	private String sessionState() {
		for (JTextField field : find(_gui.getContentPane(), JTextField.class)) {
			if ("open".equals(field.getText()))
				return "open";
		}
		return "";
	}

	@Test
	public void guiAsHostSendsLibraryMessageAndShowsReply() throws Exception {
		int port = freePort();
		set("GuiEquipment.ConnectionMode", "passive");
		set("GuiEquipment.LocalPort", String.valueOf(port));
		set("GuiEquipment.EquipmentRole", "true");
		set("GuiEquipment.SecsAutoReply.S1F2", "S1F2 <L <A \"EQ\"> <A \"1.0\">>.");
		set("TestDriver.UsedConfig", "HsmsConfig");
		set("HsmsConfig.ConnectionMode", "active");
		set("HsmsConfig.RemoteIPAddr", "127.0.0.1");
		set("HsmsConfig.RemotePort", String.valueOf(port));
		set("HsmsConfig.T5Timeout", "1");
		set("HsmsConfig.EquipmentRole", "false");
		// The equipment is passive, so it is opened on a daemon thread while it waits in accept.
		_peer = new SecsSessionImpl(new HsmsConnection("GuiEquipment", new HsmsConnectionConfig("GuiEquipment")));
		Thread opener = new Thread() {
			public void run() {
				try {
					_peer.openSession();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		opener.setDaemon(true);
		opener.start();

		startGui();
		final JList list = find(_gui.getContentPane(), JList.class).get(0);
		// Three messages are loaded from the library folder set in startGui.
		assertEquals(3, list.getModel().getSize());
		click("Open");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "open".equals(sessionState());
			}
		});
		// Selected by its display name on the event thread, so the Send click below acts on it.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				for (int i = 0; i < list.getModel().getSize(); i++) {
					if ("Are You There".equals(list.getModel().getElementAt(i)))
						list.setSelectedIndex(i);
				}
			}
		});
		click("Send");
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return logText().contains("Received Reply");
			}
		});
		// The logged reply holds 'S1F2', the transaction id as digits, then the SML; (?s) lets .*
		// match across line breaks.
		assertTrue(logText(), logText().matches("(?s).*Received Reply : 'S1F2 \\d+ \n<L\n  <A \"EQ\">\n  <A \"1.0\">\n>.'.*"));
	}

	@Test
	public void guiAsEquipmentAnswersHost() throws Exception {
		int port = freePort();
		set("TestDriver.UsedConfig", "HsmsConfig");
		set("HsmsConfig.ConnectionMode", "passive");
		set("HsmsConfig.LocalPort", String.valueOf(port));
		set("HsmsConfig.EquipmentRole", "true");
		// the GUI's session reads the auto replies without a connection name
		set("SecsAutoReply.S1F2", "S1F2 <L <A \"GUI\"> <A \"1.0\">>.");
		set("GuiHost.ConnectionMode", "active");
		set("GuiHost.RemoteIPAddr", "127.0.0.1");
		set("GuiHost.RemotePort", String.valueOf(port));
		set("GuiHost.T3Timeout", "5");
		set("GuiHost.T5Timeout", "1");
		startGui();
		// the passive open waits in accept() until the host connects
		click("Open");
		// Built after the click; with a T5 of one second, its open retries until the GUI listens.
		_peer = new SecsSessionImpl(new HsmsConnection("GuiHost", new HsmsConnectionConfig("GuiHost")));
		final CountDownLatch established = new CountDownLatch(1);
		_peer.addConnectionListener(new SecsConnectionListener() {
			public void connectionEstablished() {
				established.countDown();
			}

			public void connectionClosed() {
			}
		});
		_peer.openSession();
		assertTrue(established.await(10, TimeUnit.SECONDS));
		SecsMessage reply = _peer.requestMessage(SecsMessage.createFromSML("S1F1 W."));
		// The answer carries the unprefixed SecsAutoReply.S1F2 text.
		assertEquals("S1F2\n<L\n  <A \"GUI\">\n  <A \"1.0\">\n>.", reply.getSML(false));
		// Besides answering S1F1, the GUI also logs it as received.
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return logText().contains("Received message 'S1F1 W");
			}
		});
	}
}
