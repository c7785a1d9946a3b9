/*
 * Builds a three-column table view on the Swing event thread with clipboard on, sorting off and
 * the middle column hidden, puts in the single row a1, b1, c1 and fires the table's copy-all
 * action. It then reads the system clipboard as a string and expects only the shown cells.
 * findTable walks the view's component tree to reach the table that carries the action map.
 */
package de.melletor.opint.oic.views.templates.table;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

/**
 * The copy actions of a table view, as the OI client builds it for a homogeneous list. Needs a
 * display (xvfb-run) for the system clipboard.
 */
public class ClipboardOperationsTest {

    /**
     * With the middle column hidden, "copy all" of a table without sorting copies the two shown
     * columns, each with its own values.
     */
    @Test
    public void copiesTheShownColumnsOfAnUnsortedTableWithAHiddenColumn() throws Exception {
        // The system clipboard needs a display, so a headless run skips this test instead of
        // failing it.
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        // invokeAndWait builds the view and fires the copy on the event thread, and it returns
        // only after that. The clipboard read below therefore comes after the copy.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Map<String, Object> settings = new HashMap<String, Object>();
                settings.put("ClipboardEnabled", Boolean.TRUE);
                settings.put("Sortable", Boolean.FALSE);
                // There is one flag per column, in header order; TRUE hides "B", so b1 must be
                // missing from the copied text.
                settings.put("HiddenColumns", Arrays.asList(Boolean.FALSE, Boolean.TRUE, Boolean.FALSE));
                JTableViewImpl view = new JTableViewImpl();
                view.setNoOfColumns(3);
                view.initHeaders(new Object[] { "A", "B", "C" }, new int[] { 10, 10, 10 }, settings);
                view.setDataTypes(new int[] { 10, 10, 10 });
                view.initialize(settings);
                // These three calls put one row holding a value for each column, the hidden one
                // included, before the table model is rebuilt from it.
                view.moveTo(0);
                view.shiftDown(1);
                view.setRow(new Object[] { "a1", "b1", "c1" });
                view.reinitializeTableModel();

                // The table sits somewhere inside the component that getRepresentation returns, so
                // it is searched for rather than cast.
                ZJTable table = findTable(view.getRepresentation());
                // The action is taken from the table's own action map and called directly, with no
                // key stroke or menu.
                table.getActionMap().get(TableConstants.COPY_ALL).actionPerformed(
                        new ActionEvent(table, ActionEvent.ACTION_PERFORMED, TableConstants.COPY_ALL));
            }
        });
        // The shown cells a1 and c1 are joined by a tab and the row ends with a newline; b1 of the
        // hidden column is absent.
        assertEquals("a1\tc1\n", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }

    /**
     * Searches depth first and checks the component itself before its children. It returns the
     * first ZJTable found, or null when the tree holds none.
     */
    private static ZJTable findTable(Component c) {
        if (c instanceof ZJTable) {
            return (ZJTable) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                ZJTable found = findTable(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
