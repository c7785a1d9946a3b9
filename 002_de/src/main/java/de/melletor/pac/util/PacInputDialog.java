/*
 * Runs an InputDialog through the given invoker, optionally bounded by the configured timeout, and
 * reports whether the input was accepted.
 */
package de.melletor.pac.util;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.InputDialog;
import de.melletor.pac.PacConfig;
import de.melletor.util.error.ErrorManager;

/**
 * General Input Dialog (System.err if error or exception)
 */
public class PacInputDialog {


  public static final String VERSION = "";
  public static final int REQUEST = 1;
  public static final int MESSAGE = 2;
  public static final int ERROR = 3;
  public static final int WARNING = 4;
  public static final int INFORMATION = 5;
  //Attribute
  InputDialog inputDialog;
  ZMethodInvoker invoker;

  public PacInputDialog(ZMethodInvoker invoker, String frame, ZModel message, ZModel input, int modalType) {
    // TIMEOUT
    long timeOut = PacConfig.getTimeOut();

    // If the dialog is still unfinished when the timed constructor returns, it is closed and a
    // timeout dialog is connected to the same frame. isInputValid then reports whatever the closed
    // InputDialog says.
    if (timeOut >= 10000) { //More than 10 seconds?
      //Input Dialog with Timeout
      inputDialog = new InputDialog(invoker, frame, message, input, timeOut);
      //Dialog NOT finished before the time out
      if (!inputDialog.isFinished()) {
        try {
          inputDialog.finishDialog();
          System.err.println("<PacInputDialog> ERROR. >TIME OUT<   .... Finishing dialog  : " + frame);
          PacTimeOutDialog.connectPacTimeOutDialog(invoker, frame);
        } catch (Throwable t) {
          ErrorManager.handleError(t, this);
        }
      }
    } else {
      //Input Dialog Standard
      inputDialog = new InputDialog(invoker, frame, message, input);
    }
  }

  /**
   * Uses "InputDialog" as the frame name.
   */
  public PacInputDialog(ZMethodInvoker invoker, ZModel message, ZModel input) {
    this(invoker, "InputDialog", message, input, 0);
  }

  public boolean isInputValid() {
    return inputDialog.isInputValid();
  }

} /* END CLASS */
