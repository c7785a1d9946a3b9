package de.melletor.opint.oic.views.templates.list;

import java.awt.Dimension;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * The desktop of an {@link InternalFramesListView}; arranges the visible internal frames.
 */
public class DesktopPaneImpl extends JDesktopPane {

    private static final long serialVersionUID = 1L;

    private static final int CASCADE_OFFSET = 25;

    /**
     * Lays the visible, not iconified frames out in a grid that fills the desktop.
     */
    public void tileAll() {
        JInternalFrame[] frames = getVisibleFrames();
        if (frames.length == 0) {
            return;
        }
        int cols = (int) Math.ceil(Math.sqrt(frames.length));
        int rows = (int) Math.ceil((double) frames.length / cols);
        Dimension size = getSize();
        int width = size.width / cols;
        int height = size.height / rows;
        for (int i = 0; i < frames.length; i++) {
            frames[i].setBounds((i % cols) * width, (i / cols) * height, width, height);
        }
    }

    /**
     * Lays the visible, not iconified frames over each other, each one moved down and right.
     */
    public void cascadeAll() {
        JInternalFrame[] frames = getVisibleFrames();
        if (frames.length == 0) {
            return;
        }
        Dimension size = getSize();
        int width = Math.max(size.width - (frames.length - 1) * CASCADE_OFFSET, size.width / 2);
        int height = Math.max(size.height - (frames.length - 1) * CASCADE_OFFSET, size.height / 2);
        for (int i = 0; i < frames.length; i++) {
            frames[i].setBounds(i * CASCADE_OFFSET, i * CASCADE_OFFSET, width, height);
            frames[i].toFront();
        }
    }

    private JInternalFrame[] getVisibleFrames() {
        java.util.List<JInternalFrame> visible = new java.util.ArrayList<JInternalFrame>();
        for (JInternalFrame frame : getAllFrames()) {
            if (frame.isVisible() && !frame.isIcon()) {
                visible.add(frame);
            }
        }
        return visible.toArray(new JInternalFrame[visible.size()]);
    }
}
