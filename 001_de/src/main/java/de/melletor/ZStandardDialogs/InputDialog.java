package de.melletor.ZStandardDialogs;

import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;

/**
 * Dialog with Ok and Cancel whose constructor returns only once the dialog has ended, so
 * isInputValid() can be read straight after construction.
 */
public class InputDialog extends B3Dialog {
	private static final long serialVersionUID = 1L;

	private boolean valid = false;

    /**
     * Any timeout that is not above zero means the constructor waits without a time limit.
     */
    private static long noTimeOut = -1;

    /**
     * Constructor
     * 
     * @param inv
     *     The method invoker to use.
     * @param frame
     *     Frame text of the dialog.
     * @param message
     *     Text of the message area, may be a ZStringGet or any other ZModel,
     *     which generates a toString() method resulting in meaningful output.
     * @param dummy
     *     A dummy object for containing input as a ZModel. Must also be a
     *     legal output field.
     */
    public InputDialog(ZMethodInvoker inv, String frame, ZModel message,
            ZModel dummy) {
        this(inv, frame, message, dummy, noTimeOut);
    }

    /**
     * Constructor with timeout
     * 
     * @param inv
     *     The method invoker to use.
     * @param frame
     *     Frame text of the dialog.
     * @param message
     *     Text of the message area, may be a ZStringGet or any other ZModel,
     *     which generates a toString() method resulting in meaningful output.
     * @param dummy
     *     A dummy object for containing input as a ZModel. Must also be a
     *     legal output field.
     * @param timeOut
     *     max waiting time for user input
     */
    public InputDialog(ZMethodInvoker inv, String frame, ZModel message,
            ZModel dummy, long timeOut) {
        // A ZStringGet contributes its string value as the message text, and any other model
        // contributes its toString() result.
        super(frame, (message instanceof ZStringGet ?
                ((ZStringGet) message).getStringValue() :
                message.toString()), "Ok", "Cancel", null, false, dummy, 0, 0);
        long _timeOut = timeOut;
        // The model is connected before waiting, because the Ok and Cancel commands that end the
        // wait arrive through the connected view.
        inv.connectModel(this, new ZModelContext("STANDARD", true));
        if (_timeOut > 0) {
        	waitForInput(_timeOut);
        } else {
            waitForInput();
        }
    }

    /**
     * Query method for determining, if the Dialog was finished with Ok
     *
     * @return
     *     true, if the user selected Ok.
     *     false, if the user selected <Cancel>
     */
    public boolean isInputValid() {
        return valid;
    }

    /**
     * Method for finishing the dialog. Will be called, if the user pressed
     * Ok.
     *
     * @param invoker
     *     The appropriate ZMethodInvoker for this Dialog
     */
    @Override
    public void doMthdCommand1(ZMethodInvoker invoker) {
        // valid is set before finishDialog(), so a caller woken by the finish already sees true.
        valid = true;
        finishDialog();
    }

    /**
     * Method for finishing the dialog. Will be called, if the user pressed
     * Cancel.
     *
     * @param invoker
     *     The appropriate ZMethodInvoker for this Dialog
     */
    @Override
    public void doMthdCommand2(ZMethodInvoker invoker) {
        // Cancel leaves valid at false.
        finishDialog();
    }
}
