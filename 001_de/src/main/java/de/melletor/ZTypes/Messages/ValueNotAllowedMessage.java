package de.melletor.ZTypes.Messages;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZMultiLanguageModel;

/**
 * A simple dialog to show in case a value was set that is not a permitted value.
 * The user needs to confirm it before the caller moves on.
 * 
 */
public final class ValueNotAllowedMessage extends ModalDialog {
    private static final long serialVersionUID = 1327543312032887025L;

    /**
     * Instanciates a new 'ValueNotAllowedMessage'. Shows the given value.
     */
    public ValueNotAllowedMessage(ZMethodInvoker invoker, ZModel value) {
        // Assigned before waiting, since the constructor blocks until the dialog ends.
        this.value = value;

        // The caller moves on only after the user confirms or the last listener is removed.
        waitForInput(invoker);
    }

    public ZMultiLanguageModel getAttrMessage() {
        return message;
    }

    public ZModel getAttrValue() {
        return value;
    }

    public void doMthdConfirm(ZMethodInvoker invoker) {
        finishDialog(invoker);
    }

    static private ZMultiLanguageModel message = null;
    private ZModel value;
}
