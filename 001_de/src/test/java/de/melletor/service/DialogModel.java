package de.melletor.service;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.MessageDialog;
import de.melletor.ZStandardDialogs.SelectDialog;
import de.melletor.ZTypes.Messages.InputDialog;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZString;

/**
 * A server model whose commands open standard dialogs in the client and keep the answer: "Ask" an
 * input dialog, "Tell" a message, "Select" a select dialog.
 */
public class DialogModel extends ZComposite {

    private static final long serialVersionUID = 1L;

    private final ZString _answer = new ZString("");

    public ZModel getAttrAnswer() {
        return _answer;
    }

    public String getAnswer() {
        return _answer.getStringValue();
    }

    public void doMthdAsk(ZMethodInvoker invoker) {
        ZString input = new ZString("");
        InputDialog dialog = new InputDialog(invoker, ZConstantString.getConstant("Your name?"), input);
        if (dialog.isInputValid()) {
            _answer.setStringValue(input.getStringValue());
        }
    }

    public void doMthdTell(ZMethodInvoker invoker) {
        new MessageDialog(invoker, "Info", "All done");
        _answer.setStringValue("told");
    }

    public void doMthdSelect(ZMethodInvoker invoker) {
        ZString choice = new ZString("");
        SelectDialog dialog = new SelectDialog(invoker, "Select", ZConstantString.getConstant("Which one?"), choice);
        _answer.setStringValue(dialog.isInputValid() ? choice.getStringValue() : "cancelled");
    }
}
