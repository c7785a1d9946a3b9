/*
 * Builds one shared database, tools, in a folder kept for the whole class, and runs the zpers
 * command-line tools on it or on copies, each as a child JVM with this test's java binary and
 * class path. createDatabase writes L1 to L3, copies tools.db as a snapshot, then writes L4 and L5
 * with the protocol property set and the protocol and backup directories in place, and finally
 * keeps a copy of the recovery file. run and start launch a tool, feed its standard input and
 * collect its merged output. The tests search that output for fixed text and compare databases
 * with ZPersDbComparator.
 */
package de.melletor.zpers.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.dbFile.ZPersPageProtocol;
import de.melletor.zpers.dbFile.backup.ZPersRollForwardChecker;
import de.melletor.zpers.transaction.ZPersSessionHelper;

/**
 * The zpers command-line tools, each started as its own process on a database made here: the
 * database "tools" gets a list of lots, is copied as a snapshot, and then gets more lots with the
 * write protocol and the online backup (rollforward files) switched on.
 */
public class ZPersToolsTest
{
	/**
	 * Shared by every test and deleted after the class, so each test that needs files of its own
	 * creates a subfolder.
	 */
	@ClassRule
	public static TemporaryFolder _folder = new TemporaryFolder();

	/**
	 * Set once in createDatabase: _dir holds the tools files, _snapshot the copy of tools.db taken
	 * after L1 to L3, and _recoveryFile the copy of tools.r0 taken after L4 and L5.
	 */
	private static File _dir;
	private static File _snapshot;
	private static File _recoveryFile;

	@BeforeClass
	public static void createDatabase() throws Exception
	{
		System.setProperty("ZPersDb.ExitOnFatalError", "false");
		System.setProperty("ZPersDb.CopyDbOnFatalError", "false");
		_dir = _folder.newFolder("db");
		// The first call creates the Lots root; the snapshot is taken after storeLots has closed
		// the database, so it holds L1 to L3 only.
		storeLots("L1", "L2", "L3");
		_snapshot = new File(_folder.newFolder("snapshot"), "snapshot.db");
		Files.copy(new File(_dir, "tools.db").toPath(), _snapshot.toPath());

		// Both directories exist before the second open; the protocol test and the roll-forward
		// test read them later.
		new File(_dir, "tools.protocol").mkdir();
		new File(_dir, "tools.backup").mkdir();
		// Set only around the second storeLots and cleared in the finally, so later opens in the
		// tests run without the protocol. L4 and L5 are the changes made on top of the snapshot,
		// which the restore test rebuilds.
		System.setProperty("ZPersDb.Protocol", "true");
		try {
			storeLots("L4", "L5");
		} finally {
			System.clearProperty("ZPersDb.Protocol");
		}
		// the next open of the database deletes its (clean) recovery file
		_recoveryFile = new File(_folder.getRoot(), "tools.r0");
		Files.copy(new File(_dir, "tools.r0").toPath(), _recoveryFile.toPath());
	}

	@AfterClass
	public static void clearProperties()
	{
		System.clearProperty("ZPersDb.ExitOnFatalError");
		System.clearProperty("ZPersDb.CopyDbOnFatalError");
	}

	/**
	 * Appends the lots to the Lots list in one session. On the first call getObject returns no
	 * list, so the list and the root are created. The database is closed even if the session
	 * throws.
	 */
	private static void storeLots(String... lots) throws Exception
	{
		ZPersDb db = new ZPersDb();
		db.setDbPath(_dir.getPath());
		db.setDbName("tools");
		db.setRecoveryLevel(ZPersDb.RECOVERY_LEVEL_TRANSACTION_RECOVERY);
		db.setGcActive(false);
		db.openAndSetAsDefault();
		try {
			ZPersSessionHelper.startSession();
			ZPersObjectNamedReference reference = new ZPersObjectNamedReference("Lots");
			@SuppressWarnings("unchecked")
			ZList<ZModel> list = (ZList<ZModel>) reference.getObject();
			if (list == null) {
				list = new ZList<ZModel>(ZConstantString.getConstant("Lots"));
				reference.setObject(list);
			}
			for (String lot : lots) {
				list.addElement(new ZString(ZConstantString.getConstant("Lot"), lot));
			}
			ZPersSessionHelper.confirmSession();
		} finally {
			db.close();
		}
	}

	/**
	 * Runs the main of a tool in its own process and returns its output; the tool must end with
	 * exit code 0.
	 */
	private static String run(Class<?> tool, String input, String... args) throws Exception
	{
		Process process = start(tool, args);
		OutputStream stdin = process.getOutputStream();
		// The optional input is written and standard input is then closed, so the tool's reads
		// reach end of stream instead of waiting.
		if (input != null) {
			stdin.write(input.getBytes(StandardCharsets.UTF_8));
		}
		stdin.close();
		// The output is read fully before waitFor, so a tool that fills the pipe cannot block the
		// wait; on a non-zero exit code the output becomes the assertion message.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(output, 0, process.waitFor());
		return output;
	}

	private static Process start(Class<?> tool, String... args) throws Exception
	{
		// The command is java -cp with the test class path, the tool's class name, then args; it
		// runs in the folder root with stderr merged into stdout.
		List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"-cp", System.getProperty("java.class.path"), tool.getName()));
		command.addAll(Arrays.asList(args));
		return new ProcessBuilder(command).directory(_folder.getRoot()).redirectErrorStream(true).start();
	}

	/**
	 * Copies a .db file into a new subfolder as name.db and returns the path without the
	 * extension, the form the tools take; for example, copyDb(_snapshot, "older", "older") returns
	 * the folder older with older inside it.
	 */
	private static File copyDb(File source, String folder, String name) throws Exception
	{
		File copy = new File(_folder.newFolder(folder), name + ".db");
		Files.copy(source.toPath(), copy.toPath());
		return new File(copy.getParentFile(), name);
	}

	@Test
	public void checkerAndComparatorReport() throws Exception
	{
		String db = new File(_dir, "tools").getPath();
		// The newline answers the tool's key prompt.
		String dbgc = run(ZPersDbgcExecutor.class, "\n", db);
		assertTrue(dbgc, dbgc.contains("Press any key when DBGC has finished"));

		String check = run(ZPersDbChecker.class, null, db);
		assertTrue(check, check.contains("Checked elements: "));
		assertTrue(check, check.contains("Corrupt elements: 0"));

		// The snapshot lacks L4 and L5, so the comparison must not report equality while still
		// finding no corrupt elements.
		File older = copyDb(_snapshot, "older", "older");
		String compare = run(ZPersDbComparator.class, null, db, older.getPath());
		assertTrue(compare, compare.contains("Corrupt elements: 0"));
		assertTrue(compare, !compare.contains("Databases are equal!"));
	}

	@Test
	public void dbgcExecutorCollectsAtOnceAndOpensNoNewDatabase() throws Exception
	{
		File dir = _folder.newFolder("garbage");
		ZPersDb db = new ZPersDb();
		db.setDbPath(dir.getPath());
		db.setDbName("garbage");
		db.setGcActive(false);
		db.openAndSetAsDefault();
		try {
			ZPersSessionHelper.startSession();
			ZPersObjectNamedReference reference = new ZPersObjectNamedReference("Lots");
			ZList<ZModel> list = new ZList<ZModel>(ZConstantString.getConstant("Lots"));
			list.addElement(new ZString(ZConstantString.getConstant("Lot"), "L1"));
			reference.setObject(list);
			ZPersSessionHelper.confirmSession();
			// the first list and its lot become unreachable
			ZPersSessionHelper.startSession();
			reference.setObject(new ZList<ZModel>(ZConstantString.getConstant("Lots")));
			ZPersSessionHelper.confirmSession();
		} finally {
			db.close();
		}
		// the saved scope configuration holds the GC loop interval, which the tool leaves as it is
		File xml = new File(dir, "garbage.xml");
		String interval = "<ValueLong Name=\"Loop Interval\" value=\"3600000\"";
		assertTrue(new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8).contains(interval));

		Process process = start(ZPersDbgcExecutor.class, new File(dir, "garbage").getPath());
		// A daemon timer destroys the tool after 60 seconds, so a run that never prints the finish
		// line ends the read loop at end of stream instead of hanging the test.
		Timer timer = new Timer(true);
		timer.schedule(new TimerTask() {
			@Override
			public void run()
			{
				process.destroy();
			}
		}, 60000);
		BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
		String line;
		// Reads until the finish line or end of stream; line is null when the process ended or was
		// destroyed first.
		while ((line = output.readLine()) != null && !line.contains("GC finished (collected ")) {
		}
		// The first list and its lot were made unreachable, so collecting in 0 blocks fails the
		// test.
		assertTrue(line, line != null && !line.contains("in 0 blocks"));
		// The newline answers the prompt; the tool must then exit with code 0, and the timer is
		// cancelled.
		process.getOutputStream().write('\n');
		process.getOutputStream().close();
		assertEquals(0, process.waitFor());
		timer.cancel();
		assertTrue(new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8).contains(interval));

		// A misspelt name must be reported as not existing, end with a non-zero code and leave no
		// garbag.db, so the tool does not create a new database.
		Process mistyped = start(ZPersDbgcExecutor.class, new File(dir, "garbag").getPath());
		mistyped.getOutputStream().close();
		assertTrue(new String(mistyped.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("does not exist"));
		assertTrue(mistyped.waitFor() != 0);
		assertTrue(!new File(dir, "garbag.db").exists());
	}

	/**
	 * Builds a chain of 20000 nested lists under the root Lots, each holding the next; the read
	 * loop stops at either the finish line or a line containing "Fatal error", and only the finish
	 * line passes.
	 */
	@Test
	public void dbgcExecutorCollectsAlongALongReferenceChain() throws Exception
	{
		File dir = _folder.newFolder("chain");
		ZPersDb db = new ZPersDb();
		db.setDbPath(dir.getPath());
		db.setDbName("chain");
		db.setGcActive(false);
		db.openAndSetAsDefault();
		try {
			ZPersSessionHelper.startSession();
			ZList<ZModel> list = new ZList<ZModel>(ZConstantString.getConstant("Lots"));
			new ZPersObjectNamedReference("Lots").setObject(list);
			// After the loop, list is the innermost empty list; only the outermost list is
			// reachable from the root.
			for (int i = 0; i < 20000; i++) {
				ZList<ZModel> next = new ZList<ZModel>(ZConstantString.getConstant("Lots"));
				list.addElement(next);
				list = next;
			}
			ZPersSessionHelper.confirmSession();
		} finally {
			db.close();
		}
		Process process = start(ZPersDbgcExecutor.class, new File(dir, "chain").getPath());
		BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
		String line;
		while ((line = output.readLine()) != null && !line.contains("GC finished") && !line.contains("Fatal error")) {
		}
		// The newline is sent before the assertion, so the tool gets its key press whichever line
		// ended the loop.
		process.getOutputStream().write('\n');
		process.getOutputStream().close();
		assertTrue(line, line != null && line.contains("GC finished"));
		assertEquals(0, process.waitFor());
	}

	/**
	 * Compress runs on a copy of tools.db. It must report that Compress2 is needed and leave
	 * compressed.bak, and the result must still compare equal to tools.
	 */
	@Test
	public void compressKeepsTheObjects() throws Exception
	{
		File copy = copyDb(new File(_dir, "tools.db"), "compressed", "compressed");
		String compress = run(ZPersDbCompress.class, null, copy.getPath());
		assertTrue(compress, compress.contains("Compress2 needed"));
		assertTrue(new File(copy.getParentFile(), "compressed.bak").exists());

		String compare = run(ZPersDbComparator.class, null, new File(_dir, "tools").getPath(), copy.getPath());
		assertTrue(compare, compare.contains("Databases are equal!"));
	}

	/**
	 * The arguments are the target file, the snapshot and the protocol directory; replaying the
	 * protocol on the snapshot must give a database equal to tools.
	 */
	@Test
	public void protocolRestoresTheDatabaseFromTheSnapshot() throws Exception
	{
		File restored = new File(_folder.newFolder("restored"), "restored.db");
		run(ZPersPageProtocol.class, null, restored.getPath(), _snapshot.getPath(), new File(_dir, "tools.protocol").getPath());

		String compare = run(ZPersDbComparator.class, null, new File(_dir, "tools").getPath(),
			new File(restored.getParentFile(), "restored").getPath());
		assertTrue(compare, compare.contains("Databases are equal!"));

		// the database GC was off, so leaving out its records changes nothing
		File withoutGc = new File(_folder.newFolder("withoutGc"), "withoutGc.db");
		run(ZPersPageProtocol.class, null, withoutGc.getPath(), _snapshot.getPath(), new File(_dir, "tools.protocol").getPath(), "IgnoreDbGc");
		compare = run(ZPersDbComparator.class, null, new File(_dir, "tools").getPath(),
			new File(withoutGc.getParentFile(), "withoutGc").getPath());
		assertTrue(compare, compare.contains("Databases are equal!"));
	}

	/**
	 * The recovery checker reads the copy kept in createDatabase; the roll-forward checker is
	 * given the whole backup directory, and its listing must contain BlockId= and the text 4C35.
	 */
	@Test
	public void recoveryAndRollForwardFilesAreListed() throws Exception
	{
		String recovery = run(ZPersDbRecoveryFileChecker.class, null, _recoveryFile.getPath());
		assertTrue(recovery, recovery.contains("TIMESTAMP: "));
		assertTrue(recovery, recovery.contains("BLOCK_ID: "));

		String rollForward = run(ZPersRollForwardChecker.class, null, new File(_dir, "tools.backup").getPath());
		assertTrue(rollForward, rollForward.contains("BlockId="));
		assertTrue(rollForward, rollForward.contains("4C35"));
	}
}
