/*
 * Shows a text message with a single Ok button and blocks the constructing thread until the user
 * confirms or an optional timeout runs out. The shorter constructors fill in a 640 by 480 size and
 * a timeout of 0, which means waiting without limit. The full constructor builds a BorderLayout
 * view setting as text with the escaped frame name and the given size, parses it and registers it
 * under the runtime class name. It then connects itself and waits through ModalDialog.
 */
package de.melletor.ZStandardDialogs;

import de.melletor.ZDataInterface.TextToBinary.TextToBinary;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;

import java.io.ByteArrayInputStream;

public class MessageDialog extends ModalDialog {
  /**
   * The message as a constant string model, returned by getAttrMessage for the centered field.
   */
  private ZConstantString _message;

  public MessageDialog(ZMethodInvoker inv, String frameName, String message) {
    this(inv, frameName, message, 640, 480);
  }
  
  public MessageDialog(ZMethodInvoker inv, String frameName, String message, int sizeX, int sizeY) {
    this(inv, frameName, message, sizeX, sizeY, 0);
  }
  
  public MessageDialog(ZMethodInvoker inv, String frameName, String message, long timeOut) {
    this(inv, frameName, message, 640, 480, timeOut);
  }
  
  public MessageDialog(ZMethodInvoker inv,
                       String frameName,
                       String message,
                       int sizeX,
                       int sizeY,
                       long timeOut) {
    _message = ZConstantString.getConstant(message);
    ViewLibraryImpl viewLibrary = ViewLibraryImpl.getInstance();
    try {
      // Backslashes are doubled before quotes are escaped; in the other order the backslash added
      // for a quote would itself be doubled and end the string early. Example: C:\temp becomes
      // C:\\temp, and a frame name containing "hi" becomes \"hi\". A null frame name becomes the
      // text null via String.valueOf.
      String setting =
        "KEYEDLIST \"ViewSetting\"" +
        "  {" +
        "   STRING \"Framename\" \"" + String.valueOf(frameName).replace("\\", "\\\\").replace("\"", "\\\"") + "\"" +
        "   STRING \"Groupname\" \"Untitled\"" +
        "   INT \"VSB_Policy\" 0" +
        "   INT \"HSB_Policy\" 0" +
        "   KEYEDLIST \"Bounds\"" +
        "     {" +
        "      KEYEDLIST \"Size\"" +
        "        {" +
        "         INT \"X\" " + sizeX +
        "         INT \"Y\" " + sizeY +
        "        }" +
        "     }" +
        "   KEYEDLIST \"Composite\"" +
        "     {" +
        "      INT     \"Shaping\" 1" +
        "      STRING  \"Layout\"  \"BorderLayout\"" +
        "      KEYEDLIST \"Dummies\"" +
        "        {" +
        "         KEYEDLIST \"Dummy1\"" +
        "           {" +
        "            STRING \"Name\" \"Message\"" +
        "            KEYEDLIST \"Bounds\"" +
        "              {" +
        "               STRING \"Borderpos\" \"Center\"" +
        "              }" +
        "            KEYEDLIST \"Setting\"" +
        "              {" +
        "               KEYEDLIST \"String\"" +
        "                 {" +
        "                  INT \"Shaping\" 2" +
        "                  BOOL \"Editable\"   false" +
        "                 }" +
        "              }" +
        "           }" +
        "        }" +
        "      KEYEDLIST \"Buttons\"" +
        "        {" +
        "         KEYEDLIST \"Button1\"" +
        "           {" +
        "            STRING \"Text\"        \"Ok\"" +
        "            STRING \"Commandname\" \"Ok\"" +
        "            BOOL \"HasFocus\" true" +
        "            KEYEDLIST \"Bounds\"" +
        "              {" +
        "               STRING \"Borderpos\" \"South\"" +
        "              }" + 
        "           }" +
        "        }" +
        "     }" +
        "  }";
      ByteArrayInputStream input = new ByteArrayInputStream(setting.getBytes());
      TextToBinary loader = new TextToBinary(input);
      ZKeyedList zdiData = (ZKeyedList) loader.parse();
      input.close();
      ViewSetting vs = new ViewSetting(zdiData);
      // getClass means a subclass registers under its own class name.
      viewLibrary.registerViewSetting(getClass().getName(), vs);
    } catch (Exception e) {
      // A failure is only printed; the dialog is still connected and waited on below.
      e.printStackTrace();
    }
    inv.connectModel(this, new ZModelContext("STANDARD", true));
    // A zero or negative timeout waits until the dialog is finished; a positive one waits at most
    // that many milliseconds.
    if (timeOut > 0) {
      waitForInput(timeOut);
    } else {
      waitForInput();
    }
    // After a timeout the dialog is still open, so finishDialog marks it finished and fires the
    // disconnect event that closes it.
    if (!isFinished()) {
      finishDialog();
    }
  }
  
  public ZModel getAttrMessage() {
    return _message;
  }
  
  public void doMthdOk(ZMethodInvoker invoker) {
    finishDialog();
  }
}
