/*
 * A text field that listens to its own key events. For a character typed while both Ctrl and Alt
 * are down, it inserts that character itself. Each constructor registers the listener, so every
 * instance behaves this way, and the pressed and released handlers do nothing.
 */
package de.melletor.opint.oic.views.tools;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class AltGrJTextField
extends JTextField
implements KeyListener
{

    public AltGrJTextField () {
        super() ;
        addKeyListener(this);
    }

    public AltGrJTextField(String text) {
        super(text);
        addKeyListener(this);
    }

    public AltGrJTextField(int columns) {
        super(columns);
        addKeyListener(this);
    }

    public AltGrJTextField(String text, int columns) {
        super (text, columns);
        addKeyListener(this);
    }

    public AltGrJTextField(Document doc, String text, int columns) {
        super(doc, text, columns);
        addKeyListener(this);
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
        // characters typed with Ctrl+Alt (AltGr) are inserted explicitly
        if (e.isControlDown() && e.isAltDown()) {
            System.out.println("keyTyped: "+e.getKeyChar());
            // replaceSelection overwrites any selected text, or inserts at the caret when nothing
            // is selected.
            replaceSelection(e.getKeyChar()+"");
        }
    }


}
