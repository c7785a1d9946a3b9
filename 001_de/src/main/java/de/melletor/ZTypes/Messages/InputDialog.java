package de.melletor.ZTypes.Messages;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;

/**
 * A simple dialog. Shows a given message and has an input field.
 * 
 */
public class InputDialog extends ModalDialog {
    private static final long serialVersionUID = -6321727858786420452L;

    /**
     * Instanciates a new 'InputDialog'. Shows a given message and two buttons
     * "Confirm" and "Cancel"
     */
    public InputDialog(ZMethodInvoker invoker, ZModel message,
            ZModel input) {
        this.message = message;
        this.input = input;
        // Message and input are set before this call, since nothing after it runs until the dialog
        // has finished.
        waitForInput(invoker);
    }

    public ZModel getAttrMessage() {
        return message;
    }

    public ZModel getAttrInput() {
        return input;
    }

    public void doMthdConfirm(ZMethodInvoker invoker) {
        valid = true;
        finishDialog(invoker);
    }

    public void doMthdCancel(ZMethodInvoker invoker) {
        finishDialog(invoker);
    }

    public boolean isInputValid() {
        return valid;
    }

    private ZModel message;
    private ZModel input;
    /**
     * True only after Confirm; Cancel or removal of the last listener leaves it false.
     */
    private boolean valid = false;
}
