/*
 * Lays out a separator titled "Title" with centred alignment at a width of 400 and checks that the
 * label's centre falls at 200, within 3 pixels.
 */
package de.melletor.opint.oic.factories.xul;

import static org.junit.Assert.assertEquals;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.junit.Test;

/**
 * The separator with a title: a centred title has a separator on each side.
 */
public class TitledSeparatorTest {

    @Test
    public void centredTitleSitsInTheMiddle() {
        TitledSeparator separator = new TitledSeparator("Title", SwingConstants.CENTER);
        separator.setSize(400, 20);
        separator.doLayout();

        JLabel label = null;
        // Keeps the last JLabel among the children; if there is none, label stays null.
        for (Component c : separator.getComponents()) {
            if (c instanceof JLabel) {
                label = (JLabel) c;
            }
        }
        int middle = label.getX() + label.getWidth() / 2;
        assertEquals(200, middle, 3);
    }
}
