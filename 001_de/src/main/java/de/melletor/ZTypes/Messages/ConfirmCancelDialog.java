package de.melletor.ZTypes.Messages;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;

/**
 * A simple dialog. Shows a given message and two buttons "Confirm" and "Cancel".
 *
 */
public class ConfirmCancelDialog extends ModalDialog {
    private static final long serialVersionUID = 897230063558141422L;

    /**
     * Instanciates a new 'ConfirmCancelDialog'. Shows a given message and two buttons "Confirm" and "Cancel"
     */
    public ConfirmCancelDialog(ZMethodInvoker invoker, ZModel message) {
        this.message = message;
        // Blocks until the dialog finishes, so the constructor returns only after Confirm, Cancel
        // or removal of the last listener.
        waitForInput(invoker);
    }

    public ZModel getAttrMessage() {
        return message;
    }

    public void doMthdConfirm(ZMethodInvoker invoker) {
        confirmed = true;
        finishDialog(invoker);
    }

    public void doMthdCancel(ZMethodInvoker invoker) {
        finishDialog(invoker);
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    private ZModel message;
    /**
     * Stays false on Cancel and when the dialog ends because its last listener was removed.
     */
    private boolean confirmed = false;
}
