/*
 * A password field that, on an Enter press, commits through its view's underlayer and then fires
 * the root pane's "enter" action if one is mapped. All other keys get normal processing.
 */
package de.melletor.opint.oic.views.tools;

import de.melletor.opint.oic.views.basic.PasswordViewImpl;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JPasswordField;

/**
 * A password field that commits its value at its PasswordViewImpl on enter.
 */

public class OIPasswordField extends JPasswordField {
    private static final long serialVersionUID = 1L;
    PasswordViewImpl viewImpl;

    public OIPasswordField(PasswordViewImpl viewImpl) {
        super();
        this.viewImpl=viewImpl;
    }

    protected void processComponentKeyEvent(KeyEvent ev) {
        if (ev.getKeyCode()==KeyEvent.VK_ENTER) {
            // Enter typed and released events return here without reaching the superclass, so the
            // field never handles Enter itself.
            if (ev.getID()!=KeyEvent.KEY_PRESSED)
                return;
            ((BasicDataUnderlayer)viewImpl.getViewContainer().getUnderlayer()).bdValueChangeCommitted();

            // or trigger the defaultbutton
            Action defaultAction= getRootPane().getActionMap().get("enter");
            if (defaultAction != null)
                defaultAction.actionPerformed(null);
        }else{
            super.processComponentKeyEvent(ev);
        }
    }

}
