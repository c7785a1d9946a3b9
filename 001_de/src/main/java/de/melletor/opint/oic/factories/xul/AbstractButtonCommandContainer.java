/*
 * Adapts a Swing button to the CommandContainer interface. The constructor subscribes this object
 * to the button's action events, insertCommand attaches the command to run, and each click runs it
 * through actionPerformed. The button itself is the representation, and visibility, enabling and
 * the wait cursor are passed straight to it. kill only detaches the listener, so after it clicks
 * no longer reach the command, while the button stays usable.
 */
package de.melletor.opint.oic.factories.xul;

import de.melletor.opint.oic.exchange.Command;
import de.melletor.opint.oic.exchange.CommandContainer;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** This is an intelligent button.
 */
public class AbstractButtonCommandContainer implements CommandContainer,
        ActionListener {
    private static final Log _logger = LogFactory
            .getLog(AbstractButtonCommandContainer.class);

    /**
     * Final and set once in the constructor; every delegating method acts on this same button.
     */
    protected final AbstractButton f_abstractButton;

    protected Command m_command;

    public AbstractButtonCommandContainer(AbstractButton abstractButton) {
        f_abstractButton = abstractButton;
        abstractButton.addActionListener(this);
    }

    @Override
    public JComponent getRepresentation() {
        return f_abstractButton;
    }

    @Override
    public void insertCommand(Command command) {
        // A null command, or one without a label, is ignored and any earlier command stays in
        // place. Otherwise the label becomes the button's action command.
        if ((command != null) && (command.getLabel() != null)) {
            f_abstractButton.setActionCommand(command.getLabel());
            m_command = command;
        }
    }

    @Override
    public void kill() {
        f_abstractButton.removeActionListener(this);
    }

    @Override
    public void setVisible(boolean isVisible) {
        f_abstractButton.setVisible(isVisible);
    }

    @Override
    public void setWaitSign(boolean doWait) {
        if (doWait) {
            f_abstractButton.setCursor(Cursor
                    .getPredefinedCursor(Cursor.WAIT_CURSOR));
        } else {
            f_abstractButton.setCursor(Cursor
                    .getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        f_abstractButton.setEnabled(isEnabled);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Focus is taken before the command runs; with no command inserted, this is all a click
        // does.
        f_abstractButton.requestFocus();

        if (m_command != null) {
            m_command.perform();

            // Because the Components under the Command could request the focus.
            // We can't say who is the last one (in most cases there should be
            // only one)
            // so the last on who have requested the focus must be this button
            // again.
            f_abstractButton.requestFocus();
        } else if (m_command != null) {
            _logger.info("Button "
                    + m_command.getLabel() + " pressed but button inactive");
        }
    }

    @Override
    public Command getCommand() {

        return m_command;
    }

}
