/*
 * Drives the Swing operator client against a PAC child JVM. startPac writes a realm, a JAAS login
 * configuration, a policy and a properties file into a fresh folder and spawns PacTestLauncher. It
 * then reads the output itself until "PAC-MANAGERS" and hands the same reader to a daemon thread
 * that keeps logging output and queues every "PAC-" line as an answer. The tests share one client,
 * which showNavigator starts on the first call. Every Swing lookup walks Window.getWindows() on
 * the event thread through invokeAndWait and polls against a deadline. pac pairs each command it
 * writes with the next queued answer.
 */
package de.melletor.pac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.melletor.service.Connect;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The operator interface as the PAC joins it: the PAC is started behind the licence check (in a
 * JVM of its own, PacTestLauncher) with oiContext.xml on a free loopback port and with
 * authorization on (the processor's navigator needs a permission, JAAS login with a realm file).
 * The Swing OI client started by Connect logs the operator in and shows the PAC's process
 * navigator; what the operator does there changes the PAC's model. Needs a display (xvfb-run).
 */
public class OiPacTest
{
	@ClassRule
	public static TemporaryFolder _folder = new TemporaryFolder();

	private static Process _pac;

	private static int _oiPort;

	/**
	 * Synchronized because the reader thread appends while tests read. Streaming over it still
	 * needs the list's own lock.
	 */
	private static final List<String> _output = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * pac takes one entry per command, so any unprompted "PAC-" line would be paired with the next
	 * command.
	 */
	private static final BlockingQueue<String> _answers = new LinkedBlockingQueue<String>();

	/**
	 * Read and set only inside showNavigator, under the class lock.
	 */
	private static boolean _clientStarted;

	@BeforeClass
	public static void startPac() throws Exception
	{
		// Skips the whole class when there is no display, instead of failing it.
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		// Chosen before the child starts, so the client can later connect to the same port.
		_oiPort = PacTestLauncher.freePort();
		File dir = PacTestLauncher.newPacFolder(_folder);
		File realm = new File(dir, "realm.properties");
		// Realm entries are user=password lines. The login entry named OI points
		// PropertiesLoginModule at this file, and the policy grants that user AllPermission.
		Files.write(realm.toPath(), "alice=secret\n".getBytes());
		File loginConfig = new File(dir, "login.config");
		Files.write(loginConfig.toPath(), ("OI {\n  de.melletor.jaas.PropertiesLoginModule required realmLocation=\""
				+ realm.getPath() + "\";\n};\n").getBytes());
		File policy = new File(dir, "policy");
		Files.write(policy.toPath(), ("grant principal de.melletor.jaas.UserPrincipal \"alice\" {\n"
				+ "  permission java.security.AllPermission;\n};\n").getBytes());
		File properties = new File(dir, "oi-test.properties");
		// Includes the shared test properties and then overrides them. The context list gains
		// oiContext.xml, the startup XML is turned off, and the OI port and authorization settings
		// are set.
		Files.write(properties.toPath(), ("$$include0=classpath:/de/melletor/pac/pac-test.properties\n"
				+ "Pac.ApplicationContext=classpath:de/melletor/pac/resources/config/pacContext.xml,"
				+ "classpath:de/melletor/pac/resources/config/oiContext.xml\n"
				+ "de.melletor.pac.PACService.startupXML=FALSE\n"
				+ "OIServer.Port=" + _oiPort + "\n"
				+ "Authorization.Enable=true\n"
				+ "Authorization.RequirePermission.Login.processor=navigator\n"
				+ "Authentication.LoginConfigFile=" + loginConfig.getPath() + "\n"
				+ "Authorization.PolicyFile=" + policy.getPath() + "\n").getBytes());
		_pac = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"),
				"-Dde.melletor.util.PropertyHelper.fileName=" + properties.getPath(),
				"-Dpac.test.dir=" + dir.getPath(),
				"-Dpac.test.rpcPort=" + PacTestLauncher.freePort(),
				"-Djava.awt.headless=true",
				PacTestLauncher.class.getName())
				.directory(dir).redirectErrorStream(true).start();
		// Uses the platform charset, matching the writes made with getBytes() below.
		BufferedReader in = new BufferedReader(new InputStreamReader(_pac.getInputStream()));
		String line;
		// Read on this thread so tests start only after the managers are up. If the stream ends
		// first, line is null and the assertion shows the output.
		while ((line = in.readLine()) != null) {
			_output.add(line);
			if (line.startsWith("PAC-MANAGERS")) {
				break;
			}
		}
		assertTrue("PAC output:\n" + String.join("\n", _output), line != null);
		// Reuses the same BufferedReader, so lines it has already buffered are not lost to the new
		// thread.
		Thread reader = new Thread(() -> {
			try {
				String next;
				while ((next = in.readLine()) != null) {
					_output.add(next);
					if (next.startsWith("PAC-")) {
						_answers.add(next);
					}
				}
			}
			catch (Exception e) {
				// PAC ended
			}
		});
		reader.setDaemon(true);
		reader.start();
	}

	@AfterClass
	public static void stopPac() throws Exception
	{
		if (_pac != null) {
			OutputStream commands = _pac.getOutputStream();
			commands.write("hard\n".getBytes());
			commands.flush();
			// Waits up to 10 s for the hard shutdown, then kills the process in every case.
			_pac.waitFor(10, TimeUnit.SECONDS);
			_pac.destroyForcibly();
		}
	}

	@Test
	public void clientShowsTheProcessNavigator() throws Exception
	{
		// showNavigator returns whatever tree it found once its deadline has passed, which may be
		// null.
		final JTree tree = showNavigator();
		assertNotNull("no navigator tree shown", tree);
		// the root node, the PAC, is drawn with its icon first
		final AtomicReference<Component> icon = new AtomicReference<Component>();
		// The root's renderer component is a Container whose first child must be a JLabel carrying
		// an icon. It is built on the event thread.
		SwingUtilities.invokeAndWait(() -> icon.set(((Container) tree.getCellRenderer().getTreeCellRendererComponent(tree,
				tree.getPathForRow(0).getLastPathComponent(), false, false, false, 0, false)).getComponent(0)));
		assertNotNull("no icon of the PAC node", ((JLabel) icon.get()).getIcon());
		// the navigator's design gives its window the navigator's menu bar
		final List<String> menus = new ArrayList<String>();
		long end = System.currentTimeMillis() + 30000;
		// The menu bar is filled in later, so it is polled for up to 30 s until the last expected
		// item appears.
		while (!menus.contains("Encryption tool") && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			SwingUtilities.invokeAndWait(() -> {
				menus.clear();
				JMenuBar bar = SwingUtilities.getRootPane(tree).getJMenuBar();
				// The bar may still be null before the navigator's design is applied.
				for (int i = 0; bar != null && i < bar.getMenuCount(); i++) {
					menus.add(bar.getMenu(i).getText());
					for (Component item : bar.getMenu(i).getMenuComponents()) {
						if (item instanceof JMenuItem) {
							menus.add(((JMenuItem) item).getText());
						}
					}
				}
			});
		}
		// Each menu's title is followed by its items, in order.
		assertEquals(Arrays.asList("File", "Refresh tree", "Exit client", "Configuration", "Load", "Save", "Save as",
				"Reload views", "Reload properties", "Create ZAM archive", "Create PAC documentation", "Encryption tool"), menus);
		// Streaming a synchronized list needs its lock held by hand.
		synchronized (_output) {
			assertFalse("a ui control cast to ZModel",
					_output.stream().anyMatch(l -> l.contains("cannot be cast to class de.melletor.ZModels.ZModel")));
		}
	}

	/**
	 * The operator imports the configured model file (pac.xml with machine tree M1 and recipe tree
	 * RT1) with the navigator's context menu; the PAC then holds the machine.
	 */
	@Test
	public void operatorImportsTheModelIntoThePac() throws Exception
	{
		final JTree tree = showNavigator();
		// Before the import, both flags in the answer must be false.
		assertEquals("PAC-MODEL false false", pac("model M1 RT1"));
		SwingUtilities.invokeAndWait(() -> {
			TreePath root = tree.getPathForRow(0);
			tree.setSelectionPath(root);
			java.awt.Rectangle bounds = tree.getPathBounds(root);
			// A synthetic right-click is handed straight to the tree's listeners rather than
			// posted to the event queue.
			MouseEvent click = new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
					InputEvent.BUTTON3_MASK, bounds.x + 5, bounds.y + 5, 1, false, MouseEvent.BUTTON3);
			for (MouseListener listener : tree.getMouseListeners()) {
				listener.mouseClicked(click);
			}
		});
		final AtomicReference<JMenuItem> item = new AtomicReference<JMenuItem>();
		long end = System.currentTimeMillis() + 30000;
		// The popup appears asynchronously, so all showing popups are searched every 200 ms.
		while (item.get() == null && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			SwingUtilities.invokeAndWait(() -> {
				for (JPopupMenu menu : popupMenus()) {
					findItem(menu, "XMLImportFromConfiguredXml", item);
				}
			});
		}
		assertNotNull("no import in the context menu", item.get());
		SwingUtilities.invokeAndWait(() -> item.get().doClick());
		String model = pac("model M1 RT1");
		// This reuses the popup search's deadline, so both waits share the same 30 s.
		while (!model.equals("PAC-MODEL true true") && System.currentTimeMillis() < end) {
			Thread.sleep(500);
			model = pac("model M1 RT1");
		}
		assertEquals("PAC-MODEL true true", model);
	}

	/**
	 * The operator selects the event manager and edits the translations of its name from the context
	 * menu of its view; the window of the name's translations opens at a size in which they are seen.
	 */
	@Test
	public void operatorEditsTheTranslationsOfAManagersName() throws Exception
	{
		final JTree tree = showNavigator();
		final AtomicReference<JMenuItem> item = new AtomicReference<JMenuItem>();
		final AtomicReference<Window> window = new AtomicReference<Window>();
		long end = System.currentTimeMillis() + 30000;
		// Selecting the row and right-clicking the view are repeated every 500 ms until the menu
		// item is found.
		while (item.get() == null && System.currentTimeMillis() < end) {
			Thread.sleep(500);
			SwingUtilities.invokeAndWait(() -> {
				for (int row = 0; row < tree.getRowCount(); row++) {
					// Rows are matched by their node's toString.
					if ("EventManager".equals(tree.getPathForRow(row).getLastPathComponent().toString())) {
						// the tree reports its selection when it has the focus
						tree.setSelectionRow(row);
						tree.requestFocus();
					}
				}
				for (Window each : Window.getWindows()) {
					for (JTabbedPane view : findComponents(each, JTabbedPane.class)) {
						// Once the item is found, no further view is clicked.
						if (item.get() == null && view.indexOfTab("EventList") >= 0) {
							// the manager's view is shown in the navigator's tab of the selected model
							selectTabs(view);
							MouseEvent click = new MouseEvent(view, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
									InputEvent.BUTTON3_MASK, 5, 5, 1, false, MouseEvent.BUTTON3);
							for (MouseListener listener : view.getMouseListeners()) {
								listener.mouseClicked(click);
							}
							for (JPopupMenu menu : popupMenus()) {
								findItem(menu, "EditTranslations", item);
							}
						}
					}
				}
			});
		}
		assertNotNull("no EditTranslations in the context menu of the event manager", item.get());
		// Windows that already existed are remembered, so the translations window can be told
		// apart as a new one.
		final List<Window> before = Arrays.asList(Window.getWindows());
		SwingUtilities.invokeAndWait(() -> item.get().doClick());
		while (window.get() == null && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			SwingUtilities.invokeAndWait(() -> {
				for (Window each : Window.getWindows()) {
					if (each.isShowing() && !before.contains(each) && findComponents(each, JLabel.class).stream()
							.anyMatch(l -> "MultiLanguageConstant: ".equals(l.getText()))) {
						window.set(each);
					}
				}
			});
		}
		assertNotNull("no window of the translations", window.get());
		java.awt.Dimension size = window.get().getSize();
		SwingUtilities.invokeAndWait(() -> {
			// Closes the window and selects the tree's tabs again, so later tests find the
			// navigator showing.
			window.get().dispatchEvent(new WindowEvent(window.get(), WindowEvent.WINDOW_CLOSING));
			selectTabs(tree);
		});
		// The size was read before the window was closed.
		assertTrue("window of the translations is " + size, size.width >= 300 && size.height >= 200);
	}

	/**
	 * Starts the client once for the class, logs in and waits for the navigator tree with its
	 * managers.
	 */
	private static synchronized JTree showNavigator() throws Exception
	{
		// Only the first call starts the client and logs in. Later calls just look for the tree.
		if (!_clientStarted) {
			_clientStarted = true;
			// Keeps the client's cache inside the temporary folder.
			System.setProperty("OIStarter.CacheDirectory", _folder.newFolder("cache").getPath());
			Connect.main(new String[] { "-iorhost", "localhost", "-iorport", String.valueOf(_oiPort), "-servicename",
					"PAC.processor" });
			login("alice", "secret");
		}
		long end = System.currentTimeMillis() + 60000;
		JTree tree = findTree();
		// Waits up to 60 s for the root plus at least one child row.
		while ((tree == null || tree.getRowCount() < 2) && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			tree = findTree();
		}
		return tree;
	}

	/**
	 * Logs in through the login dialog of the client.
	 */
	private static void login(String user, String password) throws Exception
	{
		final AtomicReference<AbstractButton> ok = new AtomicReference<AbstractButton>();
		long end = System.currentTimeMillis() + 60000;
		// Polls every 200 ms for up to 60 s until a showing window with a password field has an OK
		// button.
		while (ok.get() == null && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			SwingUtilities.invokeAndWait(() -> {
				for (Window window : Window.getWindows()) {
					// the login dialog is the window with a password field
					if (window.isShowing() && !findComponents(window, JPasswordField.class).isEmpty()) {
						// If more than one button says OK, the last one found wins.
						findComponents(window, AbstractButton.class).stream()
								.filter(b -> "OK".equals(b.getText())).forEach(ok::set);
					}
				}
			});
		}
		assertNotNull("no login dialog", ok.get());
		SwingUtilities.invokeAndWait(() -> {
			Window dialog = SwingUtilities.getWindowAncestor(ok.get());
			// The first password field gets the password, and every other text field gets the user
			// name.
			findComponents(dialog, JPasswordField.class).get(0).setText(password);
			for (JTextField field : findComponents(dialog, JTextField.class)) {
				if (!(field instanceof JPasswordField)) {
					field.setText(user);
				}
			}
			ok.get().doClick();
		});
	}

	/**
	 * Depth-first, and includes the component itself when it matches.
	 */
	private static <T> List<T> findComponents(Component component, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		if (type.isInstance(component)) {
			found.add(type.cast(component));
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				found.addAll(findComponents(child, type));
			}
		}
		return found;
	}

	/**
	 * Selects the tabs that hold the component, so that it is showing.
	 */
	private static void selectTabs(Component component)
	{
		// Walks up to the root. Each JTabbedPane ancestor selects the branch that leads to the
		// component.
		for (Component child = component; child.getParent() != null; child = child.getParent()) {
			if (child.getParent() instanceof JTabbedPane) {
				((JTabbedPane) child.getParent()).setSelectedComponent(child);
			}
		}
	}

	private static String pac(String command) throws Exception
	{
		OutputStream commands = _pac.getOutputStream();
		commands.write((command + "\n").getBytes());
		commands.flush();
		// Waits up to 30 s for the next "PAC-" line the reader queued.
		String answer = _answers.poll(30, TimeUnit.SECONDS);
		assertNotNull("no answer of the PAC to " + command, answer);
		return answer;
	}

	private static List<JPopupMenu> popupMenus()
	{
		List<JPopupMenu> menus = new ArrayList<JPopupMenu>();
		for (Window window : Window.getWindows()) {
			collectPopups(window, menus);
		}
		return menus;
	}

	private static void collectPopups(Component component, List<JPopupMenu> menus)
	{
		// Only showing popups are collected, and the search does not descend into a popup once it
		// is found.
		if (component instanceof JPopupMenu && component.isShowing()) {
			menus.add((JPopupMenu) component);
		}
		else if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				collectPopups(child, menus);
			}
		}
	}

	private static void findItem(MenuElement element, String text, AtomicReference<JMenuItem> found)
	{
		// JMenu is excluded, so submenu titles never match. The search recurses into every
		// sub-element, and the last match wins.
		if (element instanceof JMenuItem && !(element instanceof JMenu) && text.equals(((JMenuItem) element).getText())) {
			found.set((JMenuItem) element);
		}
		for (MenuElement child : element.getSubElements()) {
			findItem(child, text, found);
		}
	}

	private static JTree findTree() throws Exception
	{
		final AtomicReference<JTree> found = new AtomicReference<JTree>();
		// Walks the windows on the event thread, since Swing state is read there.
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				if (window.isShowing()) {
					find(window, found);
				}
			}
		});
		return found.get();
	}

	/**
	 * The navigator is the tree the operator sees; the trees in the client's other tabs (the
	 * translations of a multi-language name) are not showing.
	 */
	private static void find(Component component, AtomicReference<JTree> found)
	{
		// Across all showing windows, the last showing JTree found depth-first is returned.
		if (component instanceof JTree && component.isShowing()) {
			found.set((JTree) component);
		}
		else if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				find(child, found);
			}
		}
	}
}
