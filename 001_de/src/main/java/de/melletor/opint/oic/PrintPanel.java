package de.melletor.opint.oic;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Subclass of JPanel, to allow class specific
 * print handling by base-elements of outer
 * border-containers.
 */
public class PrintPanel extends JPanel
{
    /**
     * Prints only the child components, not this panel's own background or border.
     */
    public void print(Graphics g) {
        Component cs[] = getComponents();
        int cc = cs.length;

        for (int i = 0; i < cc; i++) {
            cs[i].print(g);
        }
    }
}
