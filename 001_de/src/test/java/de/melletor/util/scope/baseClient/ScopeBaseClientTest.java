/*
 * Starts one SocketServer and ScopeServer for the whole class on a free loopback port. Its
 * ScopeControl, ScopeClientTest, holds a Machine compound with Speed, Operator and Mode values.
 * The GUI tests call ScopeBaseClient.main with -autoConnect and find the client window by its
 * host:port:control title. They locate components by walking the container tree, drive them on the
 * event thread, and read the results back through the static value fields. Other tests serialize
 * values through Value or build a GetXML reply directly, without the socket.
 */
package de.melletor.util.scope.baseClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import de.melletor.remote.SocketServer;
import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.ScopeServer;
import de.melletor.util.scope.TimeStamp;
import de.melletor.util.scope.message.GetXML;
import de.melletor.util.scope.message.Message;
import de.melletor.util.scope.message.SendXML;
import de.melletor.util.scope.scopeView.ValueAlarmView;
import de.melletor.util.scope.scopeView.ValueAllAlarmsView;
import de.melletor.util.scope.scopeView.ValueTextSelectView;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.util.scope.value.ValueObject;
import de.melletor.util.scope.value.ValueString;
import de.melletor.zpers.ZPersDb;

/**
 * ScopeBaseClient against a ScopeServer on a SocketServer: it logs in, shows the program tree,
 * and a value typed into its view is set on the server; the zpers control refuses a wrong
 * password with its reason. Runs under an X display (xvfb-run).
 */
public class ScopeBaseClientTest
{
	private static SocketServer _socketServer;
	private static ScopeServer _scopeServer;
	/**
	 * Kept so tests can read on the server what the client set. Speed starts at 10, which is how
	 * its text field is found.
	 */
	private static ValueInt _speed;
	/**
	 * Mode starts at auto with the choices auto and manual. clientSetsAChoice finds its combo box
	 * by the selected auto.
	 */
	private static ValueString _mode;
	/**
	 * Found by binding a loopback ServerSocket to port 0 and closing it. The SocketServer then
	 * binds the same number.
	 */
	private static int _port;

	@BeforeClass
	public static void setUp() throws Exception
	{
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			_port = socket.getLocalPort();
		}
		// Registered under the name ScopeClientTest. The clients' -control argument and
		// xmlReplyCarriesTheXml reach this control by that name.
		ScopeControl scopeControl = ScopeControl.getScopeControl("ScopeClientTest", null);
		ValueCompound machine = ValueCompound.getValue("Machine", scopeControl.getRoot().getProgramTree(), "Machine",
				"Machine values", (byte) 4, 4);
		_speed = ValueInt.getValue("Speed", machine, "Speed", "Speed of the machine", (byte) 4, 1, true, null, 10, 0, 1000);
		// Operator holds Müller, the non-ASCII text the client test looks for.
		ValueString.getValue("Operator", machine, "Operator", "Operator of the machine", (byte) 4, 1, false, null, "M\u00fcller", null);
		_mode = ValueString.getValue("Mode", machine, "Mode", "Mode of the machine", (byte) 4, 11, true, null, "auto",
				new String[] { "auto", "manual" });
		// The SocketServer is started before the ScopeServer is built on it, and tearDown shuts
		// them down in reverse order.
		_socketServer = new SocketServer(scopeControl, "SocketServer", _port, 10);
		_socketServer.startup();
		_scopeServer = new ScopeServer(_socketServer);
		_scopeServer.startup();
	}

	/**
	 * Deletes depth first, because File.delete removes only empty directories. listFiles gives
	 * null for a plain file, which ends the recursion.
	 */
	private static void delete(File file)
	{
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	@AfterClass
	public static void tearDown()
	{
		// Every window the tests left open, message dialogs included, is disposed before the
		// servers stop.
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
		_scopeServer.shutdown();
		_socketServer.shutdown();
	}

	private static <T> T waitFor(Callable<T> condition) throws Exception
	{
		// Polls for up to 15000 ms. Each round runs the condition on the event thread, where Swing
		// components are read.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			final Object[] result = new Object[1];
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run()
				{
					try {
						result[0] = condition.call();
					} catch (Exception e) {
						// An exception counts as not ready yet, so a condition may fail while
						// components are still being built.
						result[0] = null;
					}
				}
			});
			@SuppressWarnings("unchecked")
			T t = (T)result[0];
			// A Boolean result ends the wait only when it is TRUE. Any other non-null result is
			// returned as found.
			if (t != null && !Boolean.FALSE.equals(t)) {
				return t;
			}
			Thread.sleep(100);
		}
		// On timeout the callers get null and fail through their assertNotNull or assertTrue.
		return null;
	}

	/**
	 * Searches depth first and also descends into a match that is itself a Container, so nested
	 * matches are included.
	 */
	private static <T extends Component> List<T> find(Container container, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			}
			if (component instanceof Container) {
				found.addAll(find((Container)component, type));
			}
		}
		return found;
	}

	/**
	 * Only showing MainView windows count, so a disposed frame from an earlier test with the same
	 * title is skipped.
	 */
	private static Window frameTitled(final String title) throws Exception
	{
		return waitFor(new Callable<Window>() {
			public Window call()
			{
				for (Window window : Window.getWindows()) {
					if (window.isShowing() && window instanceof MainView && title.equals(((MainView)window).getTitle())) {
						return window;
					}
				}
				return null;
			}
		});
	}

	@Test
	public void clientBrowsesAndChangesAValue() throws Exception
	{
		// Logs in as user scope with password secret. The resulting window title,
		// host:port:control, is what frameTitled waits for.
		ScopeBaseClient.main(new String[] { "-host", "localhost", "-port", String.valueOf(_port), "-control",
				"ScopeClientTest", "-user", "scope", "-password", "secret", "-autoConnect" });
		final Window frame = frameTitled("localhost:" + _port + ":ScopeClientTest");
		assertNotNull("no client window", frame);

		// the program tree arrives and shows the compound
		final JTree tree = waitFor(new Callable<JTree>() {
			public JTree call()
			{
				for (JTree tree : find(frame, JTree.class)) {
					TreeModel model = tree.getModel();
					Object root = model.getRoot();
					for (int i = 0; i < model.getChildCount(root); i++) {
						if ("Machine".equals(model.getChild(root, i).toString())) {
							// The Machine node is selected inside the condition, on the event
							// thread, before the detail view is searched for its fields.
							tree.setSelectionPath(new TreePath(new Object[] { root, model.getChild(root, i) }));
							return tree;
						}
					}
				}
				return null;
			}
		});
		assertNotNull("program tree not shown", tree);

		// the detail view shows the value; a new text is sent when the field loses the focus
		final JTextField field = waitFor(new Callable<JTextField>() {
			public JTextField call()
			{
				for (JTextField field : find(frame, JTextField.class)) {
					// Speed is the only value starting at 10, so the editable field showing 10 is
					// taken as its field.
					if (field.isEditable() && "10".equals(field.getText())) {
						return field;
					}
				}
				return null;
			}
		});
		assertNotNull("value not shown", field);

		// a letter beyond ASCII arrives whole; both ends encode strings in the platform charset
		final String operator = new String("M\u00fcller".getBytes());
		assertNotNull("string value not shown", waitFor(new Callable<JTextField>() {
			public JTextField call()
			{
				for (JTextField field : find(frame, JTextField.class)) {
					if (operator.equals(field.getText())) {
						return field;
					}
				}
				return null;
			}
		}));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				field.setText("250");
				// The focus listeners are called directly with a FOCUS_LOST event, so the send
				// does not depend on the window really holding focus.
				FocusEvent focusLost = new FocusEvent(field, FocusEvent.FOCUS_LOST);
				for (FocusListener listener : field.getFocusListeners()) {
					listener.focusLost(focusLost);
				}
			}
		});
		Boolean changed = waitFor(new Callable<Boolean>() {
			public Boolean call()
			{
				// Becomes true once the 250 typed in the client has been set on the server. The
				// test checks for exactly that value.
				return _speed.get() == 250;
			}
		});
		assertTrue("value not changed on the server: " + _speed.get(), Boolean.TRUE.equals(changed));
		frame.dispose();
	}

	/**
	 * A key other than F1 in the alarm views goes on to the usual key handling and does not come
	 * back to their own key listener.
	 */
	@Test
	public void alarmViewsPassOnOtherKeys() throws Exception
	{
		ScopeBaseClient.main(new String[] { "-host", "localhost", "-port", String.valueOf(_port), "-control",
				"ScopeClientTest", "-user", "scope", "-password", "secret", "-autoConnect" });
		final Window frame = frameTitled("localhost:" + _port + ":ScopeClientTest");
		assertNotNull("no client window", frame);
		final List<Component> views = waitFor(new Callable<List<Component>>() {
			public List<Component> call()
			{
				List<Component> views = new ArrayList<Component>();
				views.addAll(find(frame, ValueAllAlarmsView.class));
				views.addAll(find(frame, ValueAlarmView.class));
				// Waits until at least two alarm views of either kind are found in the frame.
				return views.size() >= 2 ? views : null;
			}
		});
		assertNotNull("alarm views not shown", views);
		final List<Throwable> errors = new ArrayList<Throwable>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				for (Component view : views) {
					// A plain KEY_PRESSED for A with no modifiers goes to every key listener of
					// the view. A StackOverflowError is recorded instead of being thrown on the
					// event thread.
					KeyEvent key = new KeyEvent(view, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a');
					try {
						for (KeyListener listener : view.getKeyListeners()) {
							listener.keyPressed(key);
						}
					} catch (StackOverflowError e) {
						errors.add(e);
					}
				}
			}
		});
		// invokeAndWait returns only after run has finished, so errors is complete when checked
		// here.
		assertTrue("key handling overflowed: " + errors, errors.isEmpty());
		frame.dispose();
	}

	/**
	 * A choice picked in the selection box of a string value is set on the server when the box
	 * loses the focus.
	 */
	@Test
	public void clientSetsAChoice() throws Exception
	{
		ScopeBaseClient.main(new String[] { "-host", "localhost", "-port", String.valueOf(_port), "-control",
				"ScopeClientTest", "-user", "scope", "-password", "secret", "-autoConnect" });
		final Window frame = frameTitled("localhost:" + _port + ":ScopeClientTest");
		assertNotNull("no client window", frame);
		JTree tree = waitFor(new Callable<JTree>() {
			public JTree call()
			{
				for (JTree tree : find(frame, JTree.class)) {
					TreeModel model = tree.getModel();
					Object root = model.getRoot();
					for (int i = 0; i < model.getChildCount(root); i++) {
						if ("Machine".equals(model.getChild(root, i).toString())) {
							tree.setSelectionPath(new TreePath(new Object[] { root, model.getChild(root, i) }));
							return tree;
						}
					}
				}
				return null;
			}
		});
		assertNotNull("program tree not shown", tree);
		final JComboBox box = waitFor(new Callable<JComboBox>() {
			public JComboBox call()
			{
				for (ValueTextSelectView view : find(frame, ValueTextSelectView.class)) {
					for (JComboBox box : find(view, JComboBox.class)) {
						if ("auto".equals(box.getSelectedItem())) {
							return box;
						}
					}
				}
				return null;
			}
		});
		assertNotNull("choice not shown", box);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				// The choice is set on the box, then its focus listeners are called directly, as
				// the text field test does.
				box.setSelectedItem("manual");
				FocusEvent focusLost = new FocusEvent(box, FocusEvent.FOCUS_LOST);
				for (FocusListener listener : box.getFocusListeners()) {
					listener.focusLost(focusLost);
				}
			}
		});
		Boolean changed = waitFor(new Callable<Boolean>() {
			public Boolean call()
			{
				return "manual".equals(_mode.get());
			}
		});
		assertTrue("choice not set on the server: " + _mode.get(), Boolean.TRUE.equals(changed));
		frame.dispose();
	}

	/**
	 * The zpers database publishes to the scope control "zpers", which lets only its own user in:
	 * the client shows its tree, and a wrong password shows the database's reason.
	 */
	/**
	 * An object value reaches the peer as it was set; a value of a class that no scope value
	 * holds is refused.
	 */
	@Test
	public void objectValueTravelsAndOtherClassesAreRefused() throws Exception
	{
		// A separate compound named Objects, used only for the serialization checks.
		ValueCompound machine = ValueCompound.getValue("Objects", null, "Objects", "Object values", (byte) 4, 4);
		ValueObject started = ValueObject.getValue("Started", machine, "Started", "Start of the machine", (byte) 4, 1, false, null,
				new Date(1000));
		// read writes the value and parses it back, so an equal Date shows the object travelled
		// intact.
		assertEquals(new Date(1000), read(started).getValue());
		// set accepts the DefaultListModel without complaint. The refusal only comes when the
		// content is read back, as an IOException.
		started.set(new DefaultListModel<String>());
		try {
			read(started);
			fail("class outside the scope values read");
		} catch (IOException e) {
			// refused
		}
	}

	/**
	 * A new object value takes the current stamp, so the view learns of the change.
	 */
	@Test
	public void objectValueChangeTakesTheCurrentStamp() throws Exception
	{
		ValueCompound machine = ValueCompound.getValue("Stamped", null, "Stamped", "Stamped values", (byte) 4, 4);
		ValueObject started = ValueObject.getValue("Started", machine, "Started", "Start of the machine", (byte) 4, 1, false, null,
				new Date(1000));
		// The stamp before the change. After a 5 ms pause, getAndUpdateStamp advances the shared
		// stamp, so the following set must get a larger one.
		long before = started.getTimeStamp();
		Thread.sleep(5);
		TimeStamp.getAndUpdateStamp();
		started.set(new Date(2000));
		assertTrue("stamp unchanged", started.getTimeStamp() > before);
	}

	/**
	 * The XML that the control writes for a GetXML request arrives whole in the reply.
	 */
	@Test
	public void xmlReplyCarriesTheXml() throws Exception
	{
		// The reply is built from the control directly and parsed back from its bytes with
		// createMessage, with no socket involved.
		Message reply = Message.createMessage(
				new GetXML(-1, (short) 0).createReply(ScopeControl.getScopeControl("ScopeClientTest", null)).getData());
		assertNotNull("reply not read", reply);
		// Decoded with the platform charset. The check only needs the Machine compound's element
		// in the text.
		String xml = new String(((SendXML) reply).getValue());
		assertTrue(xml, xml.contains("<ValueCompound Name=\"Machine\">"));
	}

	/**
	 * Writes with writeContentLong(value, out, -1, 0), then reads into a throwaway compound named
	 * mo. An IOException from readContent passes straight to the caller.
	 */
	private static Value read(Value value) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Value.writeContentLong(value, new DataOutputStream(bytes), -1, 0);
		return Value.readContent(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())),
				ValueCompound.getValue("mo", null, "", "", (byte) -1, 0));
	}

	@Test
	public void zpersControlChecksItsUser() throws Exception
	{
		File dir = Files.createTempDirectory("scopezpers").toFile();
		// ExitOnFatalError is set to false before the ZPersDb is created, and it is cleared again
		// in finally.
		System.setProperty("ZPersDb.ExitOnFatalError", "false");
		ZPersDb db = new ZPersDb();
		db.setDbPath(dir.getPath());
		db.setDbName("scopetest");
		db.setGcActive(false);
		// The database is opened as the default before the client connects to control zpers as
		// user zpers.
		db.openAndSetAsDefault();
		try {
			ScopeBaseClient.main(new String[] { "-host", "localhost", "-port", String.valueOf(_port), "-control", "zpers",
					"-user", "zpers", "-password", "SCOPE_PASSWORD_PLACEHOLDER", "-autoConnect" });
			final Window frame = frameTitled("localhost:" + _port + ":zpers");
			assertNotNull("no client window", frame);
			JTree tree = waitFor(new Callable<JTree>() {
				public JTree call()
				{
					for (JTree tree : find(frame, JTree.class)) {
						// A root with at least one child means the tree content has arrived from
						// the server.
						if (tree.getModel().getChildCount(tree.getModel().getRoot()) > 0) {
							return tree;
						}
					}
					return null;
				}
			});
			assertNotNull("zpers tree not shown", tree);
			frame.dispose();

			ScopeBaseClient.main(new String[] { "-host", "localhost", "-port", String.valueOf(_port), "-control", "zpers",
					"-user", "zpers", "-password", "wrong", "-autoConnect" });
			// With the wrong password the result is a MessageView window, not a client frame.
			final Window message = waitFor(new Callable<Window>() {
				public Window call()
				{
					for (Window window : Window.getWindows()) {
						if (window.isShowing() && window instanceof MessageView) {
							return window;
						}
					}
					return null;
				}
			});
			assertNotNull("no error message", message);
			final List<String> texts = new ArrayList<String>();
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run()
				{
					for (javax.swing.text.JTextComponent text : find(message, javax.swing.text.JTextComponent.class)) {
						texts.add(text.getText());
					}
				}
			});
			// The database's reason names the user in angle brackets and must appear as one
			// complete component text.
			assertTrue(texts.toString(), texts.contains("Illegal password for username <zpers>"));
			message.dispose();
		} finally {
			// The database is closed first, then the property is cleared, then the temporary
			// directory is removed.
			db.close();
			System.clearProperty("ZPersDb.ExitOnFatalError");
			delete(dir);
		}
	}
}
