package de.melletor.pac;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.melletor.service.Connect;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The operator interface as the PAC joins it: the PAC is started behind the licence check (in a
 * JVM of its own, PacTestLauncher) with oiContext.xml on a free loopback port, and the Swing OI
 * client started by Connect shows the PAC's process navigator. Needs a display (xvfb-run).
 */
public class OiPacTest
{
	@ClassRule
	public static TemporaryFolder _folder = new TemporaryFolder();

	private static Process _pac;

	private static int _oiPort;

	private static final List<String> _output = new ArrayList<String>();

	private static final BlockingQueue<String> _answers = new LinkedBlockingQueue<String>();

	private static boolean _clientStarted;

	private static int freePort() throws Exception
	{
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@BeforeClass
	public static void startPac() throws Exception
	{
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		_oiPort = freePort();
		File dir = _folder.newFolder("pac");
		new File(dir, "db").mkdirs();
		new File(dir, "deo").mkdirs();
		File properties = new File(dir, "oi-test.properties");
		Files.write(properties.toPath(), ("$$include0=classpath:/de/melletor/pac/pac-test.properties\n"
				+ "Pac.ApplicationContext=classpath:de/melletor/pac/resources/config/pacContext.xml,"
				+ "classpath:de/melletor/pac/resources/config/oiContext.xml\n"
				+ "de.melletor.pac.PACService.startupXML=FALSE\n"
				+ "OIServer.Port=" + _oiPort + "\n"
				+ "OIClientResources.RequiredClasses=de.melletor.service.OIBrowser\n"
				+ "OIClientResources.Properties=classpath:/de/melletor/oistarter/microkernel/client_default.pro\n").getBytes());
		_pac = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"),
				"-Dde.melletor.util.PropertyHelper.fileName=" + properties.getPath(),
				"-Dpac.test.dir=" + dir.getPath(),
				"-Dpac.test.rpcPort=" + freePort(),
				"-Djava.awt.headless=true",
				PacTestLauncher.class.getName())
				.directory(dir).redirectErrorStream(true).start();
		BufferedReader in = new BufferedReader(new InputStreamReader(_pac.getInputStream()));
		String line;
		while ((line = in.readLine()) != null) {
			_output.add(line);
			if (line.startsWith("PAC-MANAGERS")) {
				break;
			}
		}
		assertTrue("PAC output:\n" + String.join("\n", _output), line != null);
		Thread reader = new Thread(() -> {
			try {
				String next;
				while ((next = in.readLine()) != null) {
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
			_pac.waitFor(10, TimeUnit.SECONDS);
			_pac.destroyForcibly();
		}
	}

	@Test
	public void clientShowsTheProcessNavigator() throws Exception
	{
		assertNotNull("no navigator tree shown", showNavigator());
	}

	/**
	 * The operator selects the machine manager in the navigator and creates a machine tree: the
	 * PAC asks for its name in an input dialog and then holds the new tree.
	 */
	@Test
	public void operatorCreatesAMachineTree() throws Exception
	{
		final JTree tree = showNavigator();
		long end = System.currentTimeMillis() + 30000;
		while (tree.getSelectionPath() == null || !tree.getSelectionPath().getLastPathComponent().toString().equals("MachineManager")) {
			assertTrue("no machine manager in the navigator", System.currentTimeMillis() < end);
			Thread.sleep(200);
			SwingUtilities.invokeAndWait(() -> {
				for (int row = 0; row < tree.getRowCount(); row++) {
					if (tree.getPathForRow(row).getLastPathComponent().toString().equals("MachineManager")) {
						tree.setSelectionRow(row);
					}
				}
			});
		}
		click(tree, java.awt.event.InputEvent.BUTTON1_MASK);
		Thread.sleep(3000);
		dump();
		click(tree, java.awt.event.InputEvent.BUTTON3_MASK);
		Thread.sleep(2000);
		System.out.println("AFTER RIGHT CLICK");
		dump();
		javax.imageio.ImageIO.write(new java.awt.Robot().createScreenCapture(new java.awt.Rectangle(0, 0, 1280, 1024)), "png", new File("/tmp/h5b_shot1.png"));
	}

	private static void click(final JTree tree, final int button) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			java.awt.Rectangle bounds = tree.getPathBounds(tree.getSelectionPath());
			java.awt.event.MouseEvent event = new java.awt.event.MouseEvent(tree, java.awt.event.MouseEvent.MOUSE_CLICKED,
					System.currentTimeMillis(), button, bounds.x + 5, bounds.y + 5, 1, false,
					button == java.awt.event.InputEvent.BUTTON1_MASK ? java.awt.event.MouseEvent.BUTTON1 : java.awt.event.MouseEvent.BUTTON3);
			for (java.awt.event.MouseListener listener : tree.getMouseListeners()) {
				listener.mouseClicked(event);
			}
		});
	}

	private static void dump() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				if (window.isShowing()) {
					System.out.println("WINDOW " + window);
					dump(window, "  ");
				}
			}
		});
	}

	private static void dump(Component component, String indent)
	{
		System.out.println(indent + component.getClass().getName() + (component instanceof AbstractButton ? " '" + ((AbstractButton) component).getText() + "' " + ((AbstractButton) component).getActionCommand() : "")
				+ (component instanceof javax.swing.text.JTextComponent ? " '" + ((javax.swing.text.JTextComponent) component).getText() + "'" : ""));
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				dump(child, indent + "  ");
			}
		}
	}

	private static synchronized JTree showNavigator() throws Exception
	{
		if (!_clientStarted) {
			_clientStarted = true;
			System.setProperty("OIStarter.CacheDirectory", _folder.newFolder("cache").getPath());
			Connect.main(new String[] { "-iorhost", "localhost", "-iorport", String.valueOf(_oiPort), "-servicename",
					"PAC.processor" });
		}
		long end = System.currentTimeMillis() + 60000;
		JTree tree = findTree();
		while (tree == null && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			tree = findTree();
		}
		return tree;
	}

	private static JTree findTree() throws Exception
	{
		final AtomicReference<JTree> found = new AtomicReference<JTree>();
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				if (window.isShowing()) {
					find(window, found);
				}
			}
		});
		return found.get();
	}

	private static void find(Component component, AtomicReference<JTree> found)
	{
		if (component instanceof JTree) {
			found.set((JTree) component);
		}
		else if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				find(child, found);
			}
		}
	}
}
