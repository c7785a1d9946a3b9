package de.melletor.ZTypes.Messages;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;

/**
 * A simple dialog. Shows a given message and has just one button "confirm".
 * 
 */
public class ModalMessage extends ModalDialog {
    private static final long serialVersionUID = 2720981745602928067L;

    /**
     * Instanciates a new 'ModalMessage'. Shows a given message and has just one
     * button "confirm".
     */
    public ModalMessage(ZMethodInvoker invoker, ZModel message) {
        this.message = message;
        // The message is set before this call, because the constructor blocks here until Confirm
        // or removal of the last listener.
        waitForInput(invoker);
    }

    public ZModel getAttrMessage() {
        return message;
    }

    public void doMthdConfirm(ZMethodInvoker invoker) {
        finishDialog(invoker);
    }

    private ZModel message;
}
