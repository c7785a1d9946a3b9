package de.melletor.opint.oic.views.tools;

import java.awt.Graphics;

/**
 * Who wants to paint and can't use the normal paint() method?
 * just implement a Painter and let EP_Panel take care of it, that
 * the painter.paint() is called after the normal paint()
 */
public interface Painter {
    /**
     * Called by EP_Panel after its normal paint, with the same Graphics.
     */
    public void paint(Graphics g);
}
