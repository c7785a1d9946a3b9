/*
 * Builds small databases in a folder shared by the class, closes them, and then opens the zpers
 * Swing tools on them; every test is skipped when no display is available. Creating, showing,
 * expanding and disposing windows run on the Swing event thread through invokeAndWait, while the
 * assertions run on the test thread after each call has returned. The find helper walks the
 * component tree depth-first to locate a JTree or a button by its text. One test calls a private
 * method of ZPersDbBrowser by reflection to check what it reports for a block pointer typed as
 * hex.
 */
package de.melletor.zpers.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.lang.reflect.Method;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.Assume;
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
import de.melletor.zpers.dbFile.ZPersPage;
import de.melletor.zpers.transaction.ZPersSessionHelper;

/**
 * The Swing windows of the zpers tools (run under Xvfb): ZPersDbBrowser shows the named roots of a
 * database made here and loads the references of a root when it is expanded; ZPersDbAnalyzer opens
 * with its tool buttons.
 */
public class ZPersDbWindowsTest
{
	@ClassRule
	public static TemporaryFolder _folder = new TemporaryFolder();

	@BeforeClass
	public static void needsDisplay()
	{
		// An assumption that fails in @BeforeClass skips the tests of the class rather than
		// failing them, and the property settings after it are then never reached.
		Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
		System.setProperty("ZPersDb.ExitOnFatalError", "false");
		System.setProperty("ZPersDb.CopyDbOnFatalError", "false");
	}

	@AfterClass
	public static void clearProperties()
	{
		System.clearProperty("ZPersDb.ExitOnFatalError");
		System.clearProperty("ZPersDb.CopyDbOnFatalError");
	}

	/**
	 * Returns the first component of the given type found depth-first in container and its
	 * descendants, or null. With a non-null text, each match is cast to AbstractButton to compare
	 * its text, so text only works for button types; with null, the first instance of the type is
	 * returned.
	 */
	private static <T> T find(Container container, Class<T> type, String text)
	{
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)
				&& (text == null || text.equals(((AbstractButton) component).getText()))) {
				return type.cast(component);
			}
			if (component instanceof Container) {
				T found = find((Container) component, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void browserShowsTheRootsOfTheDatabase() throws Exception
	{
		// The database is written and closed before the browser opens it, so the browser finds it
		// already on disk.
		File dir = _folder.newFolder("browsed");
		ZPersDb db = new ZPersDb();
		db.setDbPath(dir.getPath());
		db.setDbName("browsed");
		db.setGcActive(false);
		db.openAndSetAsDefault();
		ZPersSessionHelper.startSession();
		ZList<ZModel> list = new ZList<ZModel>(ZConstantString.getConstant("Lots"));
		list.addElement(new ZString(ZConstantString.getConstant("Lot"), "L1"));
		new ZPersObjectNamedReference("Lots").setObject(list);
		ZPersSessionHelper.confirmSession();
		db.close();

		// Single-element arrays let the anonymous Runnable hand the window back to the test
		// thread, because captured locals must be effectively final.
		final ZPersDbBrowser[] browser = new ZPersDbBrowser[1];
		// The browser takes the directory plus the database name without an extension.
		final String name = new File(dir, "browsed").getPath();
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				try {
					// run cannot throw checked exceptions, so the error is wrapped; invokeAndWait
					// then rethrows it to the test thread as an InvocationTargetException.
					browser[0] = new ZPersDbBrowser(name, false);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				browser[0].pack();
				browser[0].setVisible(true);
			}
		});
		try {
			assertTrue(browser[0].isShowing());
			assertEquals("ZPersDbBrowser: browsed", browser[0].getTitle());
			final JTree tree = find(browser[0].getContentPane(), JTree.class, null);
			assertNotNull(tree);
			TreeNode root = (TreeNode) tree.getModel().getRoot();
			// Stays -1 when no child's text contains Lots; otherwise it is the child index of the
			// last match, and that index is passed to expandRow as the row.
			int lots = -1;
			for (int i = 0; i < root.getChildCount(); i++) {
				if (root.getChildAt(i).toString().contains("Lots")) {
					lots = i;
				}
			}
			assertTrue("no node for the root Lots", lots >= 0);
			final TreeNode lotsNode = root.getChildAt(lots);
			final int row = lots;
			// The expansion runs on the event thread, and the child count is read only after
			// invokeAndWait has returned.
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					tree.expandRow(row);
				}
			});
			assertTrue(lotsNode.getChildCount() > 0);
		} finally {
			// The window is disposed on the event thread in the finally, so a failed assertion
			// does not leave it open for the next test.
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					browser[0].dispose();
				}
			});
		}
	}

	/**
	 * Stores the root Lot, reads its block pointer in a second session, closes the database, and
	 * then asks the browser what it shows for that pointer.
	 */
	@Test
	public void browserShowsTheObjectAtABlockPointer() throws Exception
	{
		File dir = _folder.newFolder("pointer");
		ZPersDb db = new ZPersDb();
		db.setDbPath(dir.getPath());
		db.setDbName("pointer");
		db.setGcActive(false);
		db.openAndSetAsDefault();
		ZPersSessionHelper.startSession();
		new ZPersObjectNamedReference("Lot").setObject(new ZString(ZConstantString.getConstant("Lot"), "L1"));
		ZPersSessionHelper.confirmSession();
		ZPersSessionHelper.startSession();
		// The pointer comes from the id block list of the page, looked up by the id of a new named
		// reference to Lot.
		int pointer = ((ZPersPage) db.getPage()).getIdBlockList().getBlockPointer(new ZPersObjectNamedReference("Lot")._id);
		ZPersSessionHelper.confirmSession();
		db.close();

		// what the menu item "Object at BlockPointer" shows for the pointer typed in
		ZPersDbBrowser browser = new ZPersDbBrowser(new File(dir, "pointer").getPath(), false);
		// showObjectAtBlockId is private, so it is reached by reflection; its report lands in
		// result, which is checked below.
		Method show = ZPersDbBrowser.class.getDeclaredMethod("showObjectAtBlockId", StringBuffer.class, String.class);
		show.setAccessible(true);
		StringBuffer result = new StringBuffer();
		ZPersSessionHelper.startSession();
		try {
			// The pointer is given as hex text the way it would be typed; for example, 255 becomes
			// "ff".
			show.invoke(browser, result, Integer.toHexString(pointer));
		} finally {
			ZPersSessionHelper.confirmSession();
			browser.dispose();
		}
		// The report must show the toString of a ZString, the type stored at the root Lot.
		assertTrue(result.toString(), result.toString().contains(ZString.class.getName() + ".toString() = "));
	}

	/**
	 * No database is needed here; each of the six tools must have a button that is showing, looked
	 * up by its exact text.
	 */
	@Test
	public void analyzerOpensWithItsTools() throws Exception
	{
		final ZPersDbAnalyzer[] analyzer = new ZPersDbAnalyzer[1];
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				analyzer[0] = new ZPersDbAnalyzer();
				analyzer[0].pack();
				analyzer[0].setVisible(true);
			}
		});
		try {
			assertTrue(analyzer[0].isShowing());
			assertEquals("ZPersDb Analyzer", analyzer[0].getTitle());
			for (String tool : new String[] { "Browse database", "Check database", "Compare databases",
				"Check recovery file", "Compress database", "Restore from protocol" }) {
				AbstractButton button = find(analyzer[0].getContentPane(), AbstractButton.class, tool);
				assertNotNull(tool, button);
				assertTrue(tool, button.isShowing());
			}
		} finally {
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					analyzer[0].dispose();
				}
			});
		}
	}
}
