package de.melletor.opint.oic.views.templates.list;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.views.templates.table.StringTableViewImpl;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

/**
 * The list views of the OI client as the list controller drives them: resetSize, then
 * insertContainerAt and a view put into a container. Needs a display (xvfb-run).
 */
public class ListViewTemplatesTest {

    /**
     * A row inserted in front of a filled row moves that row down; a view put into its container
     * afterwards shows in the row where the container now is.
     */
    @Test
    public void aComboShowsAViewInTheRowItsContainerMovedTo() throws Exception {
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        final Object[] shown = new Object[2];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ComboListViewTemplate combo = new ComboListViewTemplate();
                combo.resetSize(1);
                ViewContainer moved = combo.getViewContainerAt(0);
                combo.insertContainerAt(0);
                StringTableViewImpl view = StringTableViewImpl.getInstance();
                moved.insertView(view);
                shown[0] = view.getRepresentation();
                shown[1] = ((JComboBox) combo.getRepresentation()).getItemAt(1);
            }
        });
        assertSame(shown[0], shown[1]);
    }

    @Test
    public void aListShowsAViewInTheRowItsContainerMovedTo() throws Exception {
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        final Object[] shown = new Object[2];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                DefaultListViewTemplate list = new DefaultListViewTemplate();
                list.resetSize(1);
                ViewContainer moved = list.getViewContainerAt(0);
                list.insertContainerAt(0);
                StringTableViewImpl view = StringTableViewImpl.getInstance();
                moved.insertView(view);
                shown[0] = view.getRepresentation();
                shown[1] = findList(list.getRepresentation()).getModel().getElementAt(1);
            }
        });
        assertSame(shown[0], shown[1]);
    }

    /**
     * In single selection mode a radio button list with no button selected reports no selection.
     */
    @Test
    public void radioButtonsWithNoneSelectedReportNoSelection() throws Exception {
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        final int[][] selected = new int[1][];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                RadioButtonsTemplate radioButtons = new RadioButtonsTemplate();
                radioButtons.setSelectionMode((byte) 1);
                radioButtons.resetSize(3);
                selected[0] = radioButtons.getSelectedIndices();
            }
        });
        assertArrayEquals(new int[0], selected[0]);
    }

    private static JList findList(Component c) {
        if (c instanceof JList) {
            return (JList) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                JList found = findList(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
