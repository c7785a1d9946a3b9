/*
 * JButton carrying one extra string property, focusOrder, which is only stored and returned;
 * SwixMLViewFactory registers it as the focusablebutton tag.
 */
package de.melletor.opint.oic.factories.xul;

import javax.swing.JButton;

public class FocusableButton extends JButton {
    private static final long serialVersionUID = 1L;
    
    private String _focusOrder;

    public void setFocusOrder(String newValue) {
        _focusOrder = newValue;
    }

    public String getFocusOrder() {
        return _focusOrder;
    }
}
