/*
 * Shows a two-button B3Dialog with caller-chosen or translated default labels and stores the
 * numeric result of waiting on it. Below the configured threshold the wait is unbounded. Above it,
 * a timed-out dialog is closed, a timeout dialog is shown for the frame, and the result is forced
 * to 3 so isInputValid reports false.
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
 * Simple Dialog. Button "ok" and a second button (optional use other button texts). isInputValid() tells whether
 * the first button was pressed.
 */
public class PacInputDialogOk {


  public static final String VERSION = "";
  public static final int REQUEST = 1;
  public static final int MESSAGE = 2;
  public static final int ERROR = 3;
  public static final int WARNING = 4;
  public static final int INFORMATION = 5;
  B3Dialog modMessage;
  ZMethodInvoker invoker;
  /**
   * Only 1 makes isInputValid true; 3 is set when the dialog was closed on timeout.
   */
  int retVal = 0;

  public PacInputDialogOk(ZMethodInvoker invoker, String frame, ZModel message, int modalType) {
    // The default labels come from the translation keys "OK" and "CANCEL".
    this(invoker, frame, message,
        trans("OK"),
        trans("CANCEL"),
        modalType);
  }

  public PacInputDialogOk(ZMethodInvoker invoker, String frame, ZModel message, String button1, String button2, int modalType) {

    long timeOut = PacConfig.getTimeOut();

    String text;
    if (message instanceof ZStringModel) {
      text = ((ZStringModel) message).getStringValue();
    } else {
      text = message.toString();
    }
    // The middle label is passed as null, and button1 and button2 fill the first and third
    // positions.
    modMessage = new B3Dialog(frame, text, button1, null, button2, true);
    invoker.connectModel(modMessage, new ZModelContext("STANDARD", true));
    if (timeOut >= 10000) { //More than 10 seconds?
      retVal = modMessage.waitReturn(timeOut);

      //Dialog NOT finished by B3Dialog
      if ((retVal == 0) && !modMessage.isFinished()) {
        try {
          System.err.println("<PacInputDialogOk> ERROR. >TIME OUT<   .... Finishing dialog  : " + frame);
          modMessage.finishDialog();
          PacTimeOutDialog.connectPacTimeOutDialog(invoker, frame);
        } catch (Throwable t) {
          ErrorManager.handleError(t, this);
        }

        retVal = 3;
      }

    } else {
      retVal = modMessage.waitReturn();
    }
  }

  /**
   * Uses "InputDialog" as the frame name and the translated OK/CANCEL labels.
   */
  public PacInputDialogOk(ZMethodInvoker invoker, ZModel message) {
    this(invoker, "InputDialog", message, 0);
  }

  public static String trans(String id) {
    return PacConfig.getTranslationString(id);
  }

  public boolean isInputValid() {
    return (retVal == 1);
  }

} /* END CLASS */
