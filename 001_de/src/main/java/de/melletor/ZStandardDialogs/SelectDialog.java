package de.melletor.ZStandardDialogs;

import de.melletor.ZDataInterface.TextToBinary.TextToBinary;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;

import java.io.ByteArrayInputStream;

/**
 * This class is a standard dialog for selection. It has a Ok
 * and a Cancel Button, and shows a message (non editable) above
 * the selection list.
 */

public class SelectDialog extends ModalDialog
{
  /**
   * Only doMthdOk sets this to true, so Cancel leaves it false and the caller sees the dialog as
   * not confirmed.
   */
  private boolean valid = false;

  private ZModel message;
  private ZModel dummy;

  /**
   * -1 is not positive, so the short constructor always takes the waitForInput() branch without a
   * timeout.
   */
  private static long noTimeOut = -1L;


  /**
   * Constructor
   * @param inv method invoker for DialogServer and DialogClient
   * @param frame name of the frame without prefix
   * @param message Message text to display above the selection list
   * @param dummy dummy model for the selection list
   */
  public SelectDialog(ZMethodInvoker inv, String frame, ZModel message, ZModel dummy)
  {
    this(inv, frame, message, dummy, noTimeOut);
  }


  /**
   * Constructor
   * @param inv method invoker for DialogServer and DialogClient
   * @param frame name of the frame without prefix
   * @param message Message text to display above the selection list
   * @param dummy dummy model for the selection list
   * @param timeOut dialog timeout, no timeout if not positive
   */
  public SelectDialog(ZMethodInvoker inv, String frame, ZModel message, ZModel dummy, long timeOut)
  {
    long _timeOut = timeOut;
    this.message = message;
    this.dummy = dummy;

    ViewLibraryImpl lib = ViewLibraryImpl.getInstance();

    try {
      // The setting is registered under the runtime class name, so a subclass registers under its
      // own name rather than this one.
      String model_name = this.getClass().getName();
      
      // Layout inside the 350 x 190 frame: the message spans y 20 to 60, the list y 70 to 90, and
      // both buttons y 120 to 140. Ok covers x 80 to 160 and Cancel x 180 to 260. The dummy names
      // Message and Select line up with getAttrMessage and getAttrSelect, and the command names Ok
      // and Cancel with doMthdOk and doMthdCancel. Rename both sides together.
      String setting =
        "KEYEDLIST \"ViewSetting\"" +
        "  {" +
        "   STRING \"Framename\" \"Select Dialog\"" +
        "   STRING \"Groupname\" \"Untitled\"" +
        "   INT \"VSB_Policy\" 0" +
        "   INT \"HSB_Policy\" 0" +
        
        "   KEYEDLIST \"Bounds\"" +
        "     {" +
        "      KEYEDLIST \"Size\"" +
        "        {" +
        "         INT \"X\" 350" +
        "         INT \"Y\" 190" +
        "        }" +
        "     }" +
        
        "   KEYEDLIST \"Composite\"" +
        "     {" +
        "      INT     \"Shaping\" 1" +
        "      STRING  \"Layout\"  \"XYLayout\"" +
        "      KEYEDLIST \"Dummies\"" +
        "        {" +
        "         KEYEDLIST \"Dummy1\"" +
        "           {" +
        "            STRING \"Name\" \"Message\"" +
        "            KEYEDLIST \"Bounds\"" +
        "              {" +
        "               KEYEDLIST \"Pos\"" +
        "                 {" +
        "                  INT \"X\" 20" +
        "                  INT \"Y\" 20" +
        "                 }" +
        "               KEYEDLIST \"Size\"" +
        "                 {" +
        "                  INT \"X\" 300" +
        "                  INT \"Y\" 40" +
        "                 }" +
        "              }" +
        "            KEYEDLIST \"Setting\"" +
        "              {" +
        "               KEYEDLIST \"String\"" +
        "                 {" +
        "                  BOOL \"Editable\"   false" +
        "                 }" +
        "              }" +
        "           }" +
        "         KEYEDLIST \"Dummy2\"" +
        "           {" +
        "            STRING \"Name\" \"Select\"" +
        "            KEYEDLIST \"Bounds\"" +
        "              {" +
        "               KEYEDLIST \"Pos\"" +
        "                 {" +
        "                  INT \"X\" 20" +
        "                  INT \"Y\" 70" +
        "                 }" +
        "               KEYEDLIST \"Size\"" +
        "                 {" +
        "                  INT \"X\" 300" +
        "                  INT \"Y\" 20" +
        "                 }" +
        "              }" +
        "            KEYEDLIST \"Setting\"" +
        "              {" +
        "               KEYEDLIST \"List\"" +
        "                 {" +
        "                  INT \"Shaping\" 2" +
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
        "            KEYEDLIST \"Bounds\"" +
        "              {" +
        "               KEYEDLIST \"Pos\"" +
        "                 {" +
        "                  INT \"X\" 80" +
        "                  INT \"Y\" 120" +
        "                 }" +
        "               KEYEDLIST \"Size\"" +
        "                 {" +
        "                  INT \"X\" 80" +
        "                  INT \"Y\" 20" +
        "                 }" +
        "              }" +
        "           }" +
        "         KEYEDLIST \"Button2\"" +
        "           {" +
        "            STRING \"Text\"        \"Cancel\"" +
        "            STRING \"Commandname\" \"Cancel\"" +
        "            KEYEDLIST \"Bounds\"" +
        "              {" +
        "               KEYEDLIST \"Pos\"" +
        "                 {" +
        "                  INT \"X\" 180" +
        "                  INT \"Y\" 120" +
        "                 }" +
        "               KEYEDLIST \"Size\"" +
        "                 {" +
        "                  INT \"X\" 80" +
        "                  INT \"Y\" 20" +
        "                 }" +
        "              }" +
        "           }" +
        "        }" +
        "     }" +
        "  }";
        
      // The text is ASCII, so the default charset of getBytes does not matter. The caller's frame
      // name is set after parsing, so it never goes through this byte conversion.
      ByteArrayInputStream input = new ByteArrayInputStream(setting.getBytes());
      TextToBinary loader = new TextToBinary(input);
          ZKeyedList zdiData = (ZKeyedList)loader.parse();
          input.close();

          // The placeholder "Select Dialog" is overwritten with the caller's frame. The cast
          // assumes the STRING entry parses to a ZString.
          ZString framename = (ZString)zdiData.getElement("Framename");
          framename.setStringValue(frame);

          ViewSetting vs = new ViewSetting(zdiData);
        
          lib.registerViewSetting(model_name, vs);
      
    }
    catch (Exception e)
    {
      // A parse or registration failure is only printed; construction still goes on to connect and
      // wait.
      e.printStackTrace();
    }

    // Registration happens above first, so the setting exists under the class name before the
    // model is connected.
    inv.connectModel(this, new ZModelContext("STANDARD", true));

    // The constructor blocks here until the dialog finishes. Read isInputValid only after
    // construction returns.
    if (_timeOut > 0)
      waitForInput(_timeOut);
    else
      waitForInput();
  }


  /**
   * @return true if the dialog was ok not canceled
   */
  public boolean isInputValid()
  {
    return valid;
  }


  /**
   * @return the message
   */
  public ZModel getAttrMessage()
  {
    return message;
  }


  /**
   * @return the selection model
   */
  public ZModel getAttrSelect()
  {
    return dummy;
  }


  /**
   * The flag is set before finishDialog so it is already true when the waiting constructor
   * returns.
   */
  public void doMthdOk(ZMethodInvoker invoker)
  {
    valid = true;
    // dispose the simple dialog
    finishDialog();
  }


  /**
   * String selection dialog canceled.
   *
   */
  public void doMthdCancel(ZMethodInvoker invoker)
  {
    // dispose the simple dialog
    finishDialog();
  }
}
