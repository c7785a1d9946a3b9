/*
 * Builds a CompositeArrangedTpl from a nested Hashtable setting that holds an XYLayout, two
 * buttons and the focus cycle root flag. It shows the view in a frame and asks the root's
 * FocusTraversalPolicy for the first component and the one after it. button() and bounds() build
 * the maps for each button, and bounds stores width and height under the same X and Y keys as the
 * corner. The buttons are placed so that screen order and focus order disagree.
 */
package de.melletor.opint.oic.views.templates.composite;

import static org.junit.Assert.assertEquals;

import de.melletor.opint.constants.VSK;

import java.awt.Component;
import java.awt.FocusTraversalPolicy;
import java.awt.GraphicsEnvironment;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

/**
 * The composite view built from a view setting. Needs a display (xvfb-run).
 */
public class CompositeArrangedTplTest {

    /**
     * A composite marked as focus cycle root moves the focus in the focus order of the setting,
     * not in the order of the places on the screen.
     */
    @Test
    public void focusCycleRootFollowsTheFocusOrderOfTheSetting() throws Exception {
        // Showing a JFrame needs a display, so without one the test is skipped rather than failed.
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        Hashtable<Object, Object> buttons = new Hashtable<Object, Object>();
        // "Second" sits higher (y 10) but has focus order 2, and "First" sits lower (y 50) with
        // order 1, so a policy that goes by position would start with "Second".
        buttons.put("top", button("Second", "2", 10));
        buttons.put("bottom", button("First", "1", 50));
        Hashtable<Object, Object> cprops = new Hashtable<Object, Object>();
        cprops.put(VSK.IKEY_LAYOUT, "XYLayout");
        cprops.put(VSK.IKEY_BUTTONS, buttons);
        cprops.put(VSK.IKEY_FOCUS_CYCLE_ROOT, Boolean.TRUE);
        final Map<Object, Object> setting = new Hashtable<Object, Object>();
        setting.put(VSK.IKEY_PROPS_COMPOSITE, cprops);
        // The composite is 200 by 100, which holds both buttons at x 10, 100 wide, with the lower
        // one reaching y 80.
        setting.put(VSK.IKEY_BOUNDS, bounds(0, 0, 200, 100));

        final CompositeArrangedTpl view = new CompositeArrangedTpl();
        final JFrame frame = new JFrame();
        try {
            // Built, added and shown on the event thread; the policy is read only after
            // invokeAndWait returns.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    view.initialize(setting);
                    frame.getContentPane().add(view.getRepresentation());
                    frame.pack();
                    frame.setVisible(true);
                }
            });
            JComponent root = view.getRepresentation();
            FocusTraversalPolicy policy = root.getFocusTraversalPolicy();
            Component first = policy.getFirstComponent(root);
            assertEquals("First", ((AbstractButton) first).getText());
            assertEquals("Second", ((AbstractButton) policy.getComponentAfter(root, first)).getText());
        } finally {
            // Disposed even when an assertion fails.
            frame.dispose();
        }
    }

    private static Hashtable<Object, Object> button(String text, String focusOrder, int y) {
        Hashtable<Object, Object> props = new Hashtable<Object, Object>();
        props.put(VSK.IKEY_TEXT, text);
        // The button text also serves as its command name.
        props.put(VSK.IKEY_COMMANDNAME, text);
        props.put(VSK.IKEY_FOCUS_ORDER, focusOrder);
        // Both buttons share x 10 and a size of 100 by 30; only y differs.
        props.put(VSK.IKEY_BOUNDS, bounds(10, y, 100, 30));
        return props;
    }

    private static Hashtable<Object, Object> bounds(int x, int y, int width, int height) {
        Hashtable<Object, Object> upperLeft = new Hashtable<Object, Object>();
        upperLeft.put(VSK.IKEY_X, Integer.valueOf(x));
        upperLeft.put(VSK.IKEY_Y, Integer.valueOf(y));
        Hashtable<Object, Object> size = new Hashtable<Object, Object>();
        size.put(VSK.IKEY_X, Integer.valueOf(width));
        size.put(VSK.IKEY_Y, Integer.valueOf(height));
        Hashtable<Object, Object> bounds = new Hashtable<Object, Object>();
        bounds.put(VSK.IKEY_UPPERLEFT, upperLeft);
        bounds.put(VSK.IKEY_SIZE, size);
        return bounds;
    }
}
