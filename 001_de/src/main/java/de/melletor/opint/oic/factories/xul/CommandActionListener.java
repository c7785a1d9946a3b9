/*
 * Action listener that hands every action event, unchanged, to the commandPerformed method of the
 * view it was built with.
 */
package de.melletor.opint.oic.factories.xul;

import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.oic.views.basic.ViewImpl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CommandActionListener implements ActionListener {
    private final View f_view;

    /**
     * The view must be a ViewImpl when an event arrives, because actionPerformed casts it; any
     * other View raises ClassCastException there.
     */
    public CommandActionListener(View view) {
        f_view = view;
    }

    /** {@inheritDoc} */
    public void actionPerformed(ActionEvent event) {
        event.getActionCommand();

        ((ViewImpl) f_view).commandPerformed(event);
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "CommandActionListener for '" + f_view + "'";
    }
}
