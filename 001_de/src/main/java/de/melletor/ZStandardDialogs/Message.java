/*
 * Builds and registers a fixed view layout for a small information window and exposes the message
 * model to it. The constructor writes the layout as text in the KEYEDLIST notation and parses it
 * with TextToBinary into a ZKeyedList. It then puts the caller's frame text into the parsed tree
 * and registers the resulting ViewSetting under the class name. The constructor does not connect
 * the model: whoever shows it connects it, and doMthdOk later disconnects it through the invoker
 * passed in.
 */
package de.melletor.ZStandardDialogs;

import de.melletor.ZDataInterface.TextToBinary.TextToBinary;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;

import java.io.ByteArrayInputStream;

/**
 * Displays a simple information message
 */
public class Message extends ZComposite {
    /**
     * The model shown in the non-editable field, returned unchanged by getAttrMessage.
     */
    private ZModel message;

    /**
     * Constructor
     * 
     * @param frame
     *     Frame text of the dialog.
     * @param message
     *     Message to be displayed
     */
    public Message(String frame, ZModel message) {
        this.message = message;
        ViewLibraryImpl lib = ViewLibraryImpl.getInstance();
        try {
          // All instances register under this same key, the class name, whatever frame text each
          // one carries.
          String model_name = getClass().getName();
          // A fixed 350 by 160 frame in XYLayout. The message field sits at (20,20) with size 320
          // by 40 and is not editable. A single 80 by 20 button at (130,90) has the command name
          // Ok, like doMthdOk below.
          String setting =
              "KEYEDLIST \"ViewSetting\"" +
              "  {" +
              "   STRING \"Framename\" \"Message\"" +
              "   STRING \"Groupname\" \"Untitled\"" +
              "   INT \"VSB_Policy\" 0" +
              "   INT \"HSB_Policy\" 0" +
              "   KEYEDLIST \"Bounds\"" +
              "     {" +
              "      KEYEDLIST \"Size\"" +
              "        {" +
              "         INT \"X\" 350" +
              "         INT \"Y\" 160" +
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
              "                  INT \"X\" 320" +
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
              "                  INT \"X\" 130" +
              "                  INT \"Y\" 90" +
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
          ByteArrayInputStream input = new ByteArrayInputStream(setting.getBytes());
          TextToBinary loader = new TextToBinary(input);
          ZKeyedList zdiData = (ZKeyedList) loader.parse();
          input.close();
          // The frame text is written into the parsed tree rather than spliced into the text, so
          // quotes or backslashes in it need no escaping. A failed cast here or after the parse
          // lands in the catch below.
          ZString framename = (ZString) zdiData.getElement("Framename");
          framename.setStringValue(frame);
          ViewSetting vs = new ViewSetting(zdiData);
          lib.registerViewSetting(model_name, vs);
        } catch (Exception e) {
          // Any failure is only printed; the object is still built, but this call registers no
          // view setting.
          e.printStackTrace();
        }
    }

    // Accessor method for Message
    public ZModel getAttrMessage() {
       return message;
    }

    // Method for closing the dialog
    public void doMthdOk(ZMethodInvoker inv) {
       // Detaches this model from the invoker. Unlike the ModalDialog-based dialogs, no thread is
       // blocked on this object, so there is nothing else to release.
       inv.disconnectModel(this);
    } 
}
