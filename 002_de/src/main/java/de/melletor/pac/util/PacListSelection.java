/*
 * Shows a list selection dialog for a ZListModel and lets the caller read the chosen element and
 * index afterwards. The shorter constructors fill in a default position of (10, 10), a 300 by 200
 * size and translated OK/CANCEL labels. The full constructor then wraps the list for single
 * selection and builds a ListDialogBox, timed when the configured timeout reaches the threshold.
 * Selection results are read from the wrapper, while confirmation comes from the dialog box.
 */
package de.melletor.pac.util;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZStringModel;
import de.melletor.ZStandardDialogs.listdialogbox.ListDialogBox;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.pac.PacConfig;
import de.melletor.util.error.ErrorManager;

/**
 * General List Selection Dialog (System.err if error or exception)
 */
public class PacListSelection {


  public static final String VERSION = "";
  public static final int REQUEST = 1;
  public static final int MESSAGE = 2;
  public static final int ERROR = 3;
  public static final int WARNING = 4;
  public static final int INFORMATION = 5;
  /**
   * The wrapper the dialog works on. getSelectedElement and getSelection read from it, so they
   * reflect its state at the time of the call.
   */
  private ZSingleSelectionListWrapper selectabeleList;
  private Object selectedElement = null;
  ListDialogBox dialogBox;

  public PacListSelection(ZMethodInvoker invoker, String frame, ZModel message, ZListModel list, int modalType) {
    this(invoker, frame, message, list, 10, 10, 300, 200);
  }


  public PacListSelection(ZMethodInvoker invoker, String frame, ZModel message, ZListModel list, int x_pos, int y_pos, int width, int height, int modalType) {
    this(invoker, frame, message, list, x_pos, y_pos, width, height);
  }

  public PacListSelection(ZMethodInvoker invoker, String frame, ZModel message, ZListModel list, int x_pos, int y_pos, int width, int height) {
    this(invoker, frame, message, list, x_pos, y_pos, width, height,
        trans("OK"),
        trans("CANCEL")
    );
  }

  public PacListSelection(ZMethodInvoker invoker, String frame, ZModel message, ZListModel list, int x_pos, int y_pos, int width, int height, String button1, String button2) {

    //TIMEOUT
    long timeOut = PacConfig.getTimeOut();

    String text = null;
    if (message instanceof ZStringModel) {
      text = ((ZStringModel) message).getStringValue();
    } else {
      text = message.toString();
    }
    // An existing single-selection wrapper is used as it is rather than wrapped a second time; any
    // other list gets a new wrapper.
    if (list instanceof ZSingleSelectionListWrapper) {
      selectabeleList = (ZSingleSelectionListWrapper) list;
    } else {
      selectabeleList = new ZSingleSelectionListWrapper(list);
    }

    // In the timed case the dialog is checked right after construction. If it is not finished, it
    // is closed and a timeout dialog is connected for the same frame.
    if (timeOut >= 10000) { //More than 10 seconds?
      //ListDialogBox with Timeout
      dialogBox = new ListDialogBox(frame, text, button1, button2, selectabeleList, invoker,
          true, true, x_pos, y_pos, width, height, timeOut);
      //Dialog NOT finished before the time out
      if (!dialogBox.isFinished()) {
        try {
          dialogBox.finishDialog();
          System.err.println("<PacListSelection> ERROR. >TIME OUT<   .... Finishing dialog  : " + frame);
          PacTimeOutDialog.connectPacTimeOutDialog(invoker, frame);
        } catch (Throwable t) {
          ErrorManager.handleError(t, this);
        }
      }
    } else {
      //Simple ListDialogBox
      dialogBox = new ListDialogBox(frame, text, button1, button2, selectabeleList, invoker,
          true, true, x_pos, y_pos, width, height);
    }
  }

  public Object getSelectedElement() {
    return selectabeleList.getSelectedElement();
  }

  public int getSelection() {
    return selectabeleList.getSelection();
  }

  /**
   * Delegates to the dialog box, so after a forced close the answer is whatever that box reports.
   */
  public boolean isInputValid() {
    return dialogBox.isInputValid();
  }

  public static String trans(String id) {
    return PacConfig.getTranslationString(id);
  }

} /* END CLASS */
