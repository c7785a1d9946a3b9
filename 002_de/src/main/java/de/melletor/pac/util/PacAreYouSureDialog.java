/*
 * Shows an OK/Cancel dialog whose text is the message followed by the translated "ARE_YOU_SURE"
 * string, and records how it ended. The constructor connects the dialog through the invoker and
 * waits on it with waitReturn, so isInputValid is meaningful once construction returns.
 */
package de.melletor.pac.util;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZStringModel;
import de.melletor.ZStandardDialogs.B3Dialog;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.pac.PacConfig;
import de.melletor.util.error.ErrorManager;

/**
 * Dialog to ask "ARE_YOU_SURE" after a request. isInputValid() tells whether the request was confirmed
 * with "OK".
 */
public class PacAreYouSureDialog {

  public static final String VERSION = "";

  B3Dialog areYouSureDialog;
  ZMethodInvoker invoker;
  /**
   * Stays 0 until the wait returns. Only 1 counts as confirmed, and 3 marks a forced timeout.
   */
  int retVal = 0;

  static String DIALOG_REPRESENT_TIME = null;

  public PacAreYouSureDialog(ZMethodInvoker invoker, ZModel message) {
    this(invoker, message, "Request");
  }

  public PacAreYouSureDialog(ZMethodInvoker invoker, ZModel message, String frame) {

    long timeOut = PacConfig.getTimeOut();

    String text;
    final boolean BUTTON2_VISIBLE = true;
    if (message instanceof ZStringModel) {
      text = ((ZStringModel) message).getStringValue();
    } else {
      text = message.toString();
    }
    text += trans("ARE_YOU_SURE");
    areYouSureDialog = new B3Dialog(frame, text, trans("OK"), null, trans("CANCEL"), BUTTON2_VISIBLE);
    invoker.connectModel(areYouSureDialog, new ZModelContext("STANDARD", true));

    // With a timeout at or above the threshold the wait is bounded. A result of 0 from an
    // unfinished dialog is treated as a timeout: the dialog is closed, a timeout dialog is
    // connected for the same frame, and retVal is set to 3 even when closing throws.
    if (timeOut >= 10000) { //More than 10 seconds?
      retVal = areYouSureDialog.waitReturn(timeOut);

      //Dialog NOT finished by B3Dialog
      if ((retVal == 0) && !areYouSureDialog.isFinished()) {
        try {
          System.err.println("<areYouSureDialog> ERROR. >TIME OUT<   .... Finishing dialog  : " + frame);
          areYouSureDialog.finishDialog();
          PacTimeOutDialog.connectPacTimeOutDialog(invoker, frame);
        } catch (Throwable t) {
          ErrorManager.handleError(t, this);
        }
        retVal = 3;
      }

    } else {
      retVal = areYouSureDialog.waitReturn();
    }

  }

  public static String trans(String id) {
    return PacConfig.getTranslationString(id);
  }

  public boolean isInputValid() {
    return (retVal == 1);
  }

}
