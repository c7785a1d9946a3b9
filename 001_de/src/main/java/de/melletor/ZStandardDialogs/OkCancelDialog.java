package de.melletor.ZStandardDialogs;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;

/**
 * Dialog with Ok and Cancel whose constructors return only once the dialog has ended.
 */
public class OkCancelDialog extends B3Dialog {
	private static final long serialVersionUID = 1L;

	private boolean valid = false;

    /**
     * Constructor for displaying a text Message (does not need to be a String)
     * 
     * @param inv The methodInvoker associated with this dialog
     * @param frame The title frame of the dialog
     * @param message The message to be displayed in the dialog, only toString() is used
     */
    public OkCancelDialog(ZMethodInvoker inv, String frame, ZModel message) {
    	// Only message.toString() is shown.
    	this(inv, frame, message.toString(), "");
    }

    /**
     * Constructor
     *
     * @param inv The methodInvoker associated with this dialog
     * @param frame The title frame of the dialog
     * @param message The message to be displayed in the text area
     * @param icon The icon to display in the dialog  
     */
    public OkCancelDialog(ZMethodInvoker inv, String frame, String message, String icon) {
        super(frame, message, "Ok", "Cancel", null, false, icon);
        // There is no timed variant, so this wait has no limit.
        inv.connectModel(this, new ZModelContext("STANDARD", true));
        waitForInput();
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
        // valid is set before finishDialog(), so the woken caller already sees true.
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
