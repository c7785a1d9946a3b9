/*
 * Drives one PAC, started in a child JVM through PacTestLauncher's main, from the outside. A
 * daemon reader thread copies every output line of that JVM into _lines, awaitLine blocks on that
 * list until a line with a given prefix appears, and command writes the stdin commands that
 * PacTestLauncher executes (deo, model, hard). Each sender run by runMain gets a JVM of its own,
 * while the scope clients open windows in this JVM that waitFor and find poll on the event
 * dispatch thread. All tests share the one PAC and its state, so the name order matters: the
 * reload in d_ sets the password that e_ needs, and e_ ends the PAC.
 */
package de.melletor.pac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.melletor.remote.alivecheck.AliveCheckRequestSender;
import de.melletor.remote.maintenance.MaintenanceRequestHandler.MaintenanceResult;
import de.melletor.remote.maintenance.MaintenanceRequestSender;
import de.melletor.remote.monitoring.MonitoringRequestSender;
import de.melletor.remote.reloadconfig.ReloadConfigRequestHandler;
import de.melletor.remote.reloadconfig.ReloadConfigRequestSender;
import de.melletor.remote.shutdown.ShutdownRequestSender;
import de.melletor.util.scope.baseClient.MainView;
import de.melletor.util.scope.baseClient.MessageView;
import de.melletor.util.scope.baseClient.ScopeBaseClient;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * The remote administration of the PAC as remoteContext.xml joins it: one PAC is started behind
 * the licence check (PacTestLauncher, remote-test.properties) with its socket server on a free
 * loopback port, and the senders of de.melletor.remote run against it as their main, up to the
 * soft shutdown at the end. The scope monitor needs a display (xvfb-run).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RemotePacTest
{
	/**
	 * As a class rule the folder lives for all tests, so the PAC folder stays in place until after
	 * stopPac.
	 */
	@ClassRule
	public static TemporaryFolder _folder = new TemporaryFolder();

	/**
	 * The reload test rewrites remote.properties and pac.xml here, and the shutdown test reads
	 * exithandler.log from it.
	 */
	private static File _dir;

	private static Process _pac;

	/**
	 * Passed to the PAC as pac.test.oiPort; every sender and scope client connects to this port on
	 * localhost.
	 */
	private static int _port;

	/**
	 * Every output line of the PAC so far, never cleared; the list is also the lock and monitor
	 * that the reader thread and awaitLine share.
	 */
	private static final List<String> _lines = new ArrayList<String>();

	@BeforeClass
	public static void startPac() throws Exception
	{
		_port = PacTestLauncher.freePort();
		_dir = PacTestLauncher.newPacFolder(_folder);
		// The first shutdown password; e_ shows that it is refused once d_ has written "second"
		// and reloaded.
		Files.write(new File(_dir, "remote.properties").toPath(), "ShutdownRequestHandler.password=first\n".getBytes());
		// Started directly rather than through runChecks, because this PAC must keep running and
		// take commands on stdin for the whole class; standard error is merged so awaitLine sees
		// both streams.
		_pac = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"),
				"-Dde.melletor.util.PropertyHelper.fileName=classpath:/de/melletor/pac/remote-test.properties",
				"-Dpac.test.dir=" + _dir.getPath(),
				"-Dpac.test.rpcPort=" + PacTestLauncher.freePort(),
				"-Dpac.test.oiPort=" + _port,
				"-Djava.awt.headless=true",
				PacTestLauncher.class.getName())
				.directory(_dir).redirectErrorStream(true).start();
		// The output is drained the whole time, so the PAC cannot block on a full pipe, and each
		// new line wakes a waiting awaitLine through notifyAll.
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(_pac.getInputStream()))) {
				String line;
				while ((line = in.readLine()) != null) {
					synchronized (_lines) {
						_lines.add(line);
						_lines.notifyAll();
					}
				}
			}
			catch (Exception e) {
				// PAC ended
			}
		});
		// A daemon, so a reader still blocked on the pipe does not keep the test JVM alive.
		reader.setDaemon(true);
		reader.start();
		// PacTestLauncher.main prints PAC-MANAGERS only after initializeSpring has returned, so
		// the PAC is up before any test runs.
		awaitLine("PAC-MANAGERS");
	}

	@AfterClass
	public static void stopPac() throws Exception
	{
		// After e_ the PAC has normally ended already; hard is sent only if it still runs, and
		// destroyForcibly ends it if hard did not within 10 seconds.
		if (_pac != null && _pac.isAlive()) {
			command("hard");
			_pac.waitFor(10, TimeUnit.SECONDS);
			_pac.destroyForcibly();
		}
		// Disposes any scope client windows a failed b_ test may have left open.
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	/**
	 * PacTestLauncher.main reads this as one line and runs it in a database session; its answer
	 * comes later as an output line such as "PAC-DEO Ready".
	 */
	private static void command(String command) throws Exception
	{
		OutputStream commands = _pac.getOutputStream();
		commands.write((command + "\n").getBytes());
		commands.flush();
	}

	/**
	 * The whole of _lines is searched each time, not just new lines, so a prefix printed by an
	 * earlier command matches again at once.
	 */
	private static void awaitLine(String prefix) throws Exception
	{
		long end = System.currentTimeMillis() + 90000;
		synchronized (_lines) {
			while (true) {
				for (String line : _lines) {
					if (line.startsWith(prefix)) {
						return;
					}
				}
				// Fails with the full output once 90 seconds have passed or the PAC has died;
				// otherwise wait(200) releases the lock for the reader and rechecks deadline and
				// liveness even when no line arrives.
				assertTrue("no " + prefix + " in the PAC output:\n" + String.join("\n", _lines),
						System.currentTimeMillis() < end && _pac.isAlive());
				_lines.wait(200);
			}
		}
	}

	/** Runs a sender's main in a JVM of its own; returns its exit code, output in output[0]. */
	private static int runMain(Class<?> mainClass, String[] output, String... args) throws Exception
	{
		List<String> command = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), mainClass.getName()));
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The output is read to its end before waitFor, so a sender with much output cannot block
		// on a full pipe; read returns -1 at end of stream, which ends the loop.
		try (InputStream in = process.getInputStream()) {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				bytes.write(buffer, 0, n);
			}
		}
		// Fails if the sender still runs 60 seconds after its output closed; exitValue would throw
		// otherwise.
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		output[0] = bytes.toString();
		return process.exitValue();
	}

	@Test
	public void a_aliveCheckAndMonitoringValues() throws Exception
	{
		String[] output = new String[1];
		int exitCode = runMain(AliveCheckRequestSender.class, output, "-host", "localhost", "-port",
				String.valueOf(_port), "-timeout", "20");
		// The sender's output is the assertion message, so a failing run shows what the sender
		// printed.
		assertEquals(output[0], 0, exitCode);

		// the PAC's monitoring service refreshes every 10 seconds
		long end = System.currentTimeMillis() + 30000;
		// Each round starts a new sender JVM; it repeats until the heap value appears, at most
		// about 30 seconds.
		do {
			exitCode = runMain(MonitoringRequestSender.class, output, "-host", "localhost", "-port",
					String.valueOf(_port), "-timeout", "20", "-filter", "pac.monitor.Heap", "pac.monitor.Threads");
			assertEquals(output[0], 0, exitCode);
		} while (!output[0].contains("pac.monitor.Heap.Used=") && System.currentTimeMillis() < end);
		assertTrue(output[0], output[0].contains("pac.monitor.Heap.Used="));
		assertTrue(output[0], output[0].contains("pac.monitor.Threads.ThreadCount="));
		// MonitoringData publishes the PAC's Java version under pac.monitor too
		assertEquals(System.getProperty("java.version"), MonitoringRequestSender.getMonitoringValues(InetAddress.getByName("localhost"),
				_port, null, Collections.singletonMap("pac.monitor", Collections.singleton("JavaVersion")), 20000)
				.get("pac.monitor").get("JavaVersion"));
	}

	/**
	 * The first refresh of MonitoringData gives each collector's whole collection time as its last
	 * one, so the last collection time is never larger than the total.
	 */
	@Test
	public void a_gcTimesOfTheFirstMonitoringRefresh() throws Exception
	{
		String group = "pac.monitor.MemoryAfterLastGC";
		Map<String, String> values;
		long end = System.currentTimeMillis() + 30000;
		// An empty name set asks for the whole group; the poll repeats until some
		// LastCollectionTime is present or 30 seconds pass.
		do {
			Thread.sleep(200);
			values = MonitoringRequestSender.getMonitoringValues(InetAddress.getByName("localhost"), _port, null,
					Collections.singletonMap(group, Collections.<String>emptySet()), 20000).get(group);
		} while ((values == null || !values.toString().contains(".LastCollectionTime=")) && System.currentTimeMillis() < end);
		assertNotNull("no GC values", values);
		int collectors = 0;
		for (String name : values.keySet()) {
			if (name.endsWith(".LastCollectionTime")) {
				// For a key "X.LastCollectionTime" the collector is "X", whose total is read from
				// "X.TotalCollectionTime"; a missing total makes parseLong throw and the test
				// fail.
				String collector = name.substring(0, name.length() - ".LastCollectionTime".length());
				long total = Long.parseLong(values.get(collector + ".TotalCollectionTime"));
				assertTrue(values.toString(), Long.parseLong(values.get(name)) <= total);
				collectors++;
			}
		}
		// Without this the loop could pass with no collector compared at all.
		assertTrue(values.toString(), collectors > 0);
	}

	/** ScopeBaseClient shows the program tree of the scope control "pac": run level and monitoring. */
	@Test
	public void b_scopeMonitorBrowsesThePac() throws Exception
	{
		// Skips rather than fails when no display is present.
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		Window frame = openScopeClient("pac", "scope", "scope");
		// The tree fills only after the client has connected, so the frame is polled until a
		// tree's root has both children "state" and "monitor".
		List<String> children = waitFor(() -> {
			for (JTree tree : find(frame, JTree.class)) {
				TreeModel model = tree.getModel();
				List<String> names = new ArrayList<String>();
				for (int i = 0; i < model.getChildCount(model.getRoot()); i++) {
					names.add(model.getChild(model.getRoot(), i).toString());
				}
				if (names.contains("state") && names.contains("monitor")) {
					return names;
				}
			}
			return null;
		});
		assertNotNull("the PAC's program tree is not shown", children);
		frame.dispose();
	}

	/**
	 * The PAC's zpers database publishes to the scope control "zpers": a value typed into the
	 * client is set in the PAC, so a second client shows it; a wrong password is refused.
	 */
	@Test
	public void b_scopeMonitorChangesAValueOfThePacsDatabase() throws Exception
	{
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		Window frame = openScopeClient("zpers", "zpers", "SCOPE_PASSWORD_PLACEHOLDER");
		JTextField field = gcIntervalField(frame, "0");
		assertNotNull("System GC Interval not shown", field);
		// setText alone fires no focus event, so every focus listener of the field gets focusLost
		// by hand, as leaving the field would, on the event thread.
		SwingUtilities.invokeAndWait(() -> {
			field.setText("5000");
			FocusEvent focusLost = new FocusEvent(field, FocusEvent.FOCUS_LOST);
			for (FocusListener listener : field.getFocusListeners()) {
				listener.focusLost(focusLost);
			}
		});
		// Gives the change time to reach the PAC before the window is closed.
		Thread.sleep(1000);
		frame.dispose();
		// A fresh client reads its values from the PAC again, so finding 5000 here shows the value
		// changed in the PAC, not just in the first window.
		frame = openScopeClient("zpers", "zpers", "SCOPE_PASSWORD_PLACEHOLDER");
		assertNotNull("the value is not changed in the PAC", gcIntervalField(frame, "5000"));
		frame.dispose();

		// With a wrong password no MainView is found; the refusal appears in a MessageView, whose
		// texts are collected before the window is disposed.
		ScopeBaseClient.main(new String[] { "-host", "localhost", "-port", String.valueOf(_port), "-control", "zpers",
				"-user", "zpers", "-password", "wrong", "-autoConnect" });
		List<String> texts = waitFor(() -> {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window instanceof MessageView) {
					List<String> found = new ArrayList<String>();
					for (JTextComponent text : find(window, JTextComponent.class)) {
						found.add(text.getText());
					}
					window.dispose();
					return found;
				}
			}
			return null;
		});
		assertNotNull("no error message", texts);
		assertTrue(texts.toString(), texts.contains("Illegal password for username <zpers>"));
	}

	private static Window openScopeClient(String control, String user, String password) throws Exception
	{
		ScopeBaseClient.main(new String[] { "-host", "localhost", "-port", String.valueOf(_port), "-control", control,
				"-user", user, "-password", password, "-autoConnect" });
		// For port 40000 and control zpers the title is "localhost:40000:zpers", so only this
		// client's window matches.
		final String title = "localhost:" + _port + ":" + control;
		Window frame = waitFor(() -> {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window instanceof MainView && title.equals(((MainView) window).getTitle())) {
					return window;
				}
			}
			return null;
		});
		assertNotNull("no client window " + title, frame);
		return frame;
	}

	/** Selects the compound "Main Control Thread" and returns its editable field showing the text. */
	private static JTextField gcIntervalField(Window frame, String text) throws Exception
	{
		// Selecting the node brings its fields into view; the second poll then looks for an
		// editable field with the given text and yields null after 20 seconds, which the callers
		// assert.
		assertNotNull("Main Control Thread not shown", waitFor(() -> {
			for (JTree tree : find(frame, JTree.class)) {
				TreePath path = findPath(tree.getModel(), new TreePath(tree.getModel().getRoot()), "Main Control Thread");
				if (path != null) {
					tree.setSelectionPath(path);
					return path;
				}
			}
			return null;
		}));
		return waitFor(() -> {
			for (JTextField field : find(frame, JTextField.class)) {
				if (field.isEditable() && text.equals(field.getText())) {
					return field;
				}
			}
			return null;
		});
	}

	/**
	 * Depth-first in preorder, comparing toString of each node; the first match wins.
	 */
	private static TreePath findPath(TreeModel model, TreePath path, String name)
	{
		Object node = path.getLastPathComponent();
		if (name.equals(node.toString())) {
			return path;
		}
		for (int i = 0; i < model.getChildCount(node); i++) {
			TreePath found = findPath(model, path.pathByAddingChild(model.getChild(node, i)), name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * A DEO on the one-second timer answers a pending maintenance check through the global binding
	 * parameter CoordinatedExecution that the handler publishes, and the check reports ready.
	 */
	@Test
	public void c_coordinatedExecutionAnswersTheMaintenanceCheck() throws Exception
	{
		// The deo fields are id|provider|category|trigger|source; each "\\n" here reaches the PAC
		// as backslash and n, which wireDeo turns into line breaks, so the whole script stays one
		// stdin line.
		command("deo Ready|Timer|Period [seconds]|01 second|@de.melletor.pac.deo.annotations.Deo(description = \"test\")\\n"
				+ "class Ready {\\n"
				+ "  @de.melletor.pac.deo.annotations.DeoExecute\\n"
				+ "  void execute() {\\n"
				+ "    def ce = de.melletor.pac.deo.util.BindingParameterUtil.getBindingParameter(de.melletor.pac."
				+ "ProcessAutomationController.getProcessAutomationController().getDeoManager().getGlobalBindingParameters(),"
				+ " \"CoordinatedExecution\").getValue()\\n"
				+ "    if (ce.isRequestPending()) { ce.setReadyForExecution(true) }\\n  }\\n}");
		// Waits until the DEO is wired; the maintenance check then gets up to 20 seconds, time for
		// the timer DEO to run and mark the pending request ready.
		awaitLine("PAC-DEO Ready");
		assertEquals(MaintenanceResult.ReadyForMaintenance,
				new MaintenanceRequestSender().checkForMaintenance(InetAddress.getByName("localhost"), _port, 20000));
	}

	/**
	 * A reload with the password reads the properties again (a new shutdown password) and imports
	 * the changed pac.xml, each reload once and without error; a wrong password is refused.
	 */
	@Test
	public void d_reloadReadsPropertiesAndModelAgain() throws Exception
	{
		InetAddress localhost = InetAddress.getByName("localhost");
		try {
			// The wrong password must raise ReloadConfigException with exactly this message.
			ReloadConfigRequestSender.reloadConfig(localhost, _port, "wrong", "test", 20000);
			fail("reload with a wrong password");
		}
		catch (ReloadConfigRequestHandler.ReloadConfigException e) {
			assertEquals("Wrong password", e.getMessage());
		}
		// Both files change before one reload, so that reload has to pick up properties and model
		// together.
		Files.write(new File(_dir, "remote.properties").toPath(), "ShutdownRequestHandler.password=second\n".getBytes());
		File pacXml = new File(_dir, "pac.xml");
		// Every RT1 in pac.xml becomes RT2, read and written as UTF-8, so the recipe tree appears
		// under its new name.
		Files.write(pacXml.toPath(), new String(Files.readAllBytes(pacXml.toPath()), StandardCharsets.UTF_8)
				.replace("RT1", "RT2").getBytes(StandardCharsets.UTF_8));
		ReloadConfigRequestSender.reloadConfig(localhost, _port, "reload", "test", 60000);
		// Prints "PAC-MODEL true true" only when machine tree M1 and recipe tree RT2 both exist.
		command("model M1 RT2");
		awaitLine("PAC-MODEL true true");
		String log;
		synchronized (_lines) {
			log = String.join("\n", _lines);
		}
		// each reload runs once and logs no error
		assertEquals(log, 2, log.split("Reload DEO config start").length);
		assertFalse(log, log.contains("DuplicateItemException"));
	}

	/** The shutdown password read by the reload is needed; with it the PAC shuts down softly. */
	@Test
	public void e_softShutdownNeedsThePassword() throws Exception
	{
		String[] output = new String[1];
		// "first" is refused because the reload read "second"; the exit code is not 0 and the PAC
		// keeps running.
		int exitCode = runMain(ShutdownRequestSender.class, output, "-host", "localhost", "-port", String.valueOf(_port),
				"-password", "first", "-soft", "true", "-reason", "test", "-timeout", "10");
		assertNotEquals(output[0], 0, exitCode);
		assertTrue(output[0], output[0].contains("Wrong password"));
		assertTrue(_pac.isAlive());

		exitCode = runMain(ShutdownRequestSender.class, output, "-host", "localhost", "-port", String.valueOf(_port),
				"-password", "second", "-soft", "true", "-reason", "test", "-timeout", "10");
		assertEquals(output[0], 0, exitCode);
		// The soft shutdown must end the PAC JVM within 60 seconds before its exit handler log is
		// read.
		assertTrue(_pac.waitFor(60, TimeUnit.SECONDS));
		String log = new String(Files.readAllBytes(new File(_dir, "exithandler.log").toPath()), StandardCharsets.UTF_8);
		assertTrue(log, log.contains("SOFT SHUTDOWN complete"));
	}

	/**
	 * Swing components are read on the event thread through invokeAndWait; the list carries the
	 * result out of the lambda, an exception counts as null, and after 20 seconds null is returned
	 * for the caller to assert.
	 */
	private static <T> T waitFor(Callable<T> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			final List<T> result = new ArrayList<T>();
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.add(condition.call());
				}
				catch (Exception e) {
					result.add(null);
				}
			});
			if (result.get(0) != null) {
				return result.get(0);
			}
			Thread.sleep(100);
		}
		return null;
	}

	/**
	 * Recursive, so components nested at any depth are found, in preorder.
	 */
	private static <T extends Component> List<T> find(Container container, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			}
			if (component instanceof Container) {
				found.addAll(find((Container) component, type));
			}
		}
		return found;
	}
}
