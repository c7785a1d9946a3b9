/*
 * Server-side composite whose command methods each open one standard dialog through the invoker
 * they receive and then store a text describing its outcome in a shared answer string. That answer
 * is the only state read back: getAnswer gives its text to ConnectTest, which polls it after each
 * click. The File command also reads the folder given to setFolder, which must be set before that
 * command runs.
 */
package de.melletor.service;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.B3Dialog;
import de.melletor.ZStandardDialogs.MessageDialog;
import de.melletor.ZStandardDialogs.PasswordDialog;
import de.melletor.ZStandardDialogs.SelectDialog;
import de.melletor.ZStandardDialogs.ZColorDialog;
import de.melletor.ZStandardDialogs.ZFileDialog;
import de.melletor.ZTypes.Messages.InputDialog;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;

import java.io.File;

/**
 * A server model whose commands open standard dialogs in the client and keep the answer: "Ask" an
 * input dialog, "Tell" a message, "Select" a select dialog, "Password" the password dialog (password
 * "secret"), "File" the file dialog in the folder of {@link #setFolder}, "Colour" the colour dialog,
 * "Question" the message dialog of the PAC's users (B3Dialog) with an input.
 */
public class DialogModel extends ZComposite {

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty; each command overwrites it, except Ask when the input is not valid.
     */
    private final ZString _answer = new ZString("");

    private File _folder;

    public ZModel getAttrAnswer() {
        return _answer;
    }

    public String getAnswer() {
        return _answer.getStringValue();
    }

    /**
     * Cancel or invalid input leaves the previous answer in place.
     */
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

    /**
     * Unlike Ask, a dialog without valid input is recorded as "cancelled".
     */
    public void doMthdSelect(ZMethodInvoker invoker) {
        ZString choice = new ZString("");
        SelectDialog dialog = new SelectDialog(invoker, "Select", ZConstantString.getConstant("Which one?"), choice);
        _answer.setStringValue(dialog.isInputValid() ? choice.getStringValue() : "cancelled");
    }

    public void setFolder(File folder) {
        _folder = folder;
    }

    public void doMthdPassword(ZMethodInvoker invoker) {
        // The dialog is given "secret" to check against; ConnectTest shows that a wrong entry
        // keeps the dialog open and the answer unchanged.
        PasswordDialog dialog = new PasswordDialog(invoker, "Password", ZConstantString.getConstant("Password?"), "secret");
        _answer.setStringValue(dialog.isInputValid() ? "password accepted" : "cancelled");
    }

    public void doMthdFile(ZMethodInvoker invoker) {
        ZFileDialog dialog = new ZFileDialog(invoker);
        // _folder is null until setFolder is called, and getPath would then throw.
        dialog.setDirectory(new ZString(_folder.getPath()));
        dialog.show();
        _answer.setStringValue(dialog.isConfirmed() ? dialog.getFile().getName() : "cancelled");
    }

    /**
     * The colour dialog edits the given colour in place.
     */
    public void doMthdColour(ZMethodInvoker invoker) {
        // The list holds RED, Green and Blue at 192 each plus the packed RGB value; after the
        // dialog only the three components are read back, so typing 0 for red yields "colour 0 192
        // 192".
        ZKeyedList colour = new ZKeyedList(ZConstantString.getConstant("Backgroundcolor"));
        for (String name : new String[] { "RED", "Green", "Blue" }) {
            colour.put(new ZInteger(ZConstantString.getConstant(name), 192));
        }
        colour.put(new ZInteger(ZConstantString.getConstant("RGB"), 0xc0c0c0));
        new ZColorDialog(invoker, colour);
        StringBuilder answer = new StringBuilder("colour");
        for (String name : new String[] { "RED", "Green", "Blue" }) {
            answer.append(' ').append(((ZInteger) colour.getElement(ZConstantString.getConstant(name))).getIntValue());
        }
        _answer.setStringValue(answer.toString());
    }

    public void doMthdQuestion(ZMethodInvoker invoker) {
        ZString reason = new ZString("");
        // The reason model collects the input; the dialog is connected to the client through the
        // invoker before waitReturn blocks for the pressed button.
        B3Dialog dialog = new B3Dialog("Question", "Go on?", "Yes", null, "No", true, reason);
        invoker.connectModel(dialog, new ZModelContext("STANDARD", true));
        // For example "1 because" when Yes is pressed after typing "because", as ConnectTest
        // expects.
        _answer.setStringValue(dialog.waitReturn() + " " + reason.getStringValue());
    }
}
