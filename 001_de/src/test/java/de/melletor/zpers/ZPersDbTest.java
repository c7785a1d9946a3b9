/*
 * Drives ZPersDb through full cycles of open, write, close and reopen in a JUnit temporary folder,
 * giving each test a database name of its own. Writes run in sessions started and confirmed
 * through ZPersSessionHelper. Every check reads through readLots or readRoot, which open the
 * database again, read a named root in one session and close it, so assertions see what reached
 * the files rather than objects still in memory. The crash test runs ZPersCrashWriter as a child
 * JVM, checks a copy of the recovery file it leaves, and expects the reopen to bring back the
 * transaction that was left after phase 1.
 */
package de.melletor.zpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.zpers.client.ZPersDbRecoveryFileChecker;
import de.melletor.zpers.client.ZPersObjectNamedReference;
import de.melletor.zpers.transaction.ZPersSessionHelper;

/**
 * ZPersDb: objects stored in sessions and their transactions and read back after a reopen, a second
 * open of the same database refused, an open again after one refused for a changed setting, and
 * the recovery of a transaction that a process left after commit phase 1.
 */
public class ZPersDbTest
{
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	@BeforeClass
	public static void keepTestProcessOnFatalError()
	{
		// These are set before the first test and cleared after the last, so every ZPersDb opened
		// in this JVM reads them, including those opened in the helpers; the child JVM started for
		// ZPersCrashWriter does not inherit them.
		System.setProperty("ZPersDb.ExitOnFatalError", "false");
		System.setProperty("ZPersDb.CopyDbOnFatalError", "false");
	}

	/**
	 * Each test uses its own database name: the scope values of a database (the recovery file names
	 * among them) are kept per name for the whole process.
	 */
	@AfterClass
	public static void clearProperties()
	{
		System.clearProperty("ZPersDb.ExitOnFatalError");
		System.clearProperty("ZPersDb.CopyDbOnFatalError");
	}

	/**
	 * Opens with transaction-level recovery and the database GC off, the same settings as
	 * ZPersCrashWriter, so readLots can reopen that process's database. openAndSetAsDefault
	 * matters because the session helpers and ZPersObjectNamedReference calls here are never given
	 * a database. Opening with a different setting is refused, as
	 * opensAgainAfterAnOpenWithAChangedSetting shows.
	 */
	private static ZPersDb open(File dir, String name) throws Exception
	{
		ZPersDb db = new ZPersDb();
		db.setDbPath(dir.getPath());
		db.setDbName(name);
		db.setRecoveryLevel(ZPersDb.RECOVERY_LEVEL_TRANSACTION_RECOVERY);
		db.setGcActive(false);
		db.openAndSetAsDefault();
		return db;
	}

	/**
	 * Copies the string values of the Lots list in order within one session; the database is
	 * closed in the finally even when the cast or the read throws, which frees the files for the
	 * next open.
	 */
	private static List<String> readLots(File dir, String name) throws Exception
	{
		ZPersDb db = open(dir, name);
		try {
			ZPersSessionHelper.startSession();
			ZList<?> list = (ZList<?>) new ZPersObjectNamedReference("Lots").getObject();
			List<String> lots = new ArrayList<String>();
			for (int i = 0; i < list.getElementCount(); i++) {
				lots.add(((ZString) list.getElementAt(i)).getStringValue());
			}
			ZPersSessionHelper.confirmSession();
			return lots;
		} finally {
			db.close();
		}
	}

	/**
	 * L1 is written in a first session, L2 and L3 in a second; only the reopen in readLots, after
	 * db is closed, can show that the list L1, L2, L3 reached the file.
	 */
	@Test
	public void storesAndReloadsInSessionsAndTransactions() throws Exception
	{
		File dir = _folder.getRoot();
		ZPersDb db = open(dir, "lots");
		try {
			ZPersSessionHelper.startSession();
			ZList<ZModel> list = new ZList<ZModel>(ZConstantString.getConstant("Lots"));
			list.addElement(new ZString(ZConstantString.getConstant("Lot"), "L1"));
			new ZPersObjectNamedReference("Lots").setObject(list);
			ZPersSessionHelper.confirmSession();

			// one session, two transactions: the check point commits L2, the confirm commits L3
			ZPersSessionHelper.startSession();
			list.addElement(new ZString(ZConstantString.getConstant("Lot"), "L2"));
			ZPersSessionHelper.checkPoint();
			list.addElement(new ZString(ZConstantString.getConstant("Lot"), "L3"));
			ZPersSessionHelper.confirmSession();

			// While db is still open, a second ZPersDb on the same path and name must be refused
			// with a ZPersException whose message contains "is already open"; the message is
			// passed to assertTrue so a different text shows up in the failure.
			try {
				ZPersDb second = new ZPersDb();
				second.setDbPath(dir.getPath());
				second.setDbName("lots");
				second.open();
				fail("database opened twice");
			} catch (ZPersException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("is already open"));
			}
		} finally {
			db.close();
		}
		assertEquals(Arrays.asList("L1", "L2", "L3"), readLots(dir, "lots"));
	}

	/**
	 * A database created and closed with the standard settings is opened again with two-phase
	 * commit switched on; the refusal must name the changed setting, and a normal open afterwards
	 * must still succeed.
	 */
	@Test
	public void opensAgainAfterAnOpenWithAChangedSetting() throws Exception
	{
		File dir = _folder.getRoot();
		// Creates the files with two-phase commit off, the baseline that the next open differs
		// from.
		open(dir, "changed").close();
		ZPersDb db = new ZPersDb();
		db.setDbPath(dir.getPath());
		db.setDbName("changed");
		db.setRecoveryLevel(ZPersDb.RECOVERY_LEVEL_TRANSACTION_RECOVERY);
		db.setGcActive(false);
		// Only this setting differs from open(), so the refusal can come from nothing else.
		db.setTwoPhaseCommit(true);
		try {
			db.open();
			fail("database opened with a changed two phase commit");
		} catch (ZPersException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("two phase commit"));
		}
		// the refused open has given the database files free again
		open(dir, "changed").close();
	}

	@Test
	public void recoversTransactionAfterUncleanClose() throws Exception
	{
		File dir = _folder.getRoot();
		// The child runs with the java binary of this JVM and the test class path, so it loads the
		// same ZPersDb classes; its merged stdout and stderr go to writer.log in the folder.
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"-cp", System.getProperty("java.class.path"), ZPersCrashWriter.class.getName(), dir.getPath(), "crashed")
			.redirectErrorStream(true).redirectOutput(new File(dir, "writer.log")).start();
		// ZPersCrashWriter ends with Runtime.halt(3), so any other exit code means it failed
		// before reaching the halt.
		assertEquals(3, process.waitFor());

		// the recovery file holds the transaction in state 3 (waiting for commit phase 2)
		File recoveryFile = new File(dir, "crashed.r0");
		// The checker reads a copy, so crashed.r0 stays as the writer left it for the reopen in
		// readLots that must recover from it.
		File copy = new File(dir, "copy.r0");
		Files.copy(recoveryFile.toPath(), copy.toPath());
		ByteArrayOutputStream report = new ByteArrayOutputStream();
		// The PrintStream flushes automatically and writes UTF-8, which matches the decoding of
		// the report on the next line.
		ZPersDbRecoveryFileChecker.analyzeZPersDbRecoveryFile(copy, new PrintStream(report, true, "UTF-8"));
		String text = new String(report.toByteArray(), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("STATE: 3"));

		// L2 was only in the recovery file when the writer halted, so reading it back shows that
		// opening the database applied the pending transaction.
		assertEquals(Arrays.asList("L1", "L2"), readLots(dir, "crashed"));
	}

	/**
	 * The root must hold a ZString. The session is confirmed and the database closed in the
	 * finally, so a failed cast still frees the files.
	 */
	private static String readRoot(File dir, String dbName, String root) throws Exception
	{
		ZPersDb db = open(dir, dbName);
		ZPersSessionHelper.startSession();
		try {
			return ((ZString) new ZPersObjectNamedReference(root).getObject()).getStringValue();
		} finally {
			ZPersSessionHelper.confirmSession();
			db.close();
		}
	}

	/**
	 * Each call is a session and transaction of its own on the default database, so that database
	 * must already be open.
	 */
	private static void setRoot(String root, String value) throws Exception
	{
		ZPersSessionHelper.startSession();
		new ZPersObjectNamedReference(root).setObject(new ZString(ZConstantString.getConstant("Lot"), value));
		ZPersSessionHelper.confirmSession();
	}

	/**
	 * Lot and LOT are written alternately; reading L3 and L4 shows they are two roots, each
	 * keeping its own last value, and that neither write overwrote the other.
	 */
	@Test
	public void rootsDifferingInCaseKeepTheirObjects() throws Exception
	{
		File dir = _folder.getRoot();
		ZPersDb db = open(dir, "caseRoots");
		try {
			setRoot("Lot", "L1");
			setRoot("LOT", "L2");
			setRoot("Lot", "L3");
			setRoot("LOT", "L4");
		} finally {
			db.close();
		}
		assertEquals("L3", readRoot(dir, "caseRoots", "Lot"));
		assertEquals("L4", readRoot(dir, "caseRoots", "LOT"));
	}

	/**
	 * Both roots first get a value in transactions of their own; then both are overwritten in one
	 * session, and reading L2 and C2 shows that one transaction stores changes to more than one
	 * root.
	 */
	@Test
	public void rootsSetInOneTransactionAreStored() throws Exception
	{
		File dir = _folder.getRoot();
		ZPersDb db = open(dir, "twoRoots");
		try {
			setRoot("Lot", "L1");
			setRoot("Carrier", "C1");
			ZPersSessionHelper.startSession();
			new ZPersObjectNamedReference("Lot").setObject(new ZString(ZConstantString.getConstant("Lot"), "L2"));
			new ZPersObjectNamedReference("Carrier").setObject(new ZString(ZConstantString.getConstant("Lot"), "C2"));
			ZPersSessionHelper.confirmSession();
		} finally {
			db.close();
		}
		assertEquals("L2", readRoot(dir, "twoRoots", "Lot"));
		assertEquals("C2", readRoot(dir, "twoRoots", "Carrier"));
	}
}
