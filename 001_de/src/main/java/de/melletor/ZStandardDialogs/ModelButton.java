/*
 * Wraps a Button description as a small model whose view is a single 90 by 20 button, and forwards
 * a press to a method on another model. The constructor builds a view setting as text and parses
 * it. It then either puts the button text in or removes the Buttons entry, and registers the
 * setting under a name derived from the button. getViewDesign returns that name so the view is
 * looked up there. doMthdButtonCommand resolves doMthd plus the command by reflection and calls it
 * on the target model.
 */
package de.melletor.ZStandardDialogs;

import de.melletor.ZDataInterface.TextToBinary.TextToBinary;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.VirtualModels.ZVirtualComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ModelButton extends ZVirtualComposite {
  private static final Log LOGGER = LogFactory.getLog(ModelButton.class);
  /**
   * Source of the text, command, class name and target model used below.
   */
  private Button button;
  /**
   * Key of the registered view setting, also handed out by getViewDesign.
   */
  private String modelName;

  /**
   * @param button
   *     the button description used to build the view setting
   */
  public ModelButton(Button button) {
    this.button = button;
    ViewLibraryImpl lib = ViewLibraryImpl.getInstance();
    // Example: command Save with text Store gives a name ending in ModelButtonSave#Store; with
    // getButton false it ends in ModelButtonSave#.
    try {
      // The command, the button flag and the button text are appended to the class name, so each
      // distinct combination gets its own view setting. Buttons that match in all three share one
      // registration.
      modelName = getClass().getName()+button.getButtonCommand()
          +(button.getButton() ? "#" + button.getButtonText() : "#");
      // The command name ButtonCommand becomes doMthdButtonCommand through the doMthd prefix. The
      // displayed text is overwritten after parsing.
      String setting =
        "KEYEDLIST \"ViewSetting\"" +
        "  {" +
        "   STRING \"Framename\" \"Button\"" +
        "   STRING \"Groupname\" \"Untitled\"" +
        "   INT \"VSB_Policy\" 0" +
        "   INT \"HSB_Policy\" 0" +
        "   KEYEDLIST \"Bounds\"" +
        "     {" +
        "      KEYEDLIST \"Size\"" +
        "        {" +
        "         INT \"X\" 90" +
        "         INT \"Y\" 20" +
        "        }" +
        "     }" +
        "   KEYEDLIST \"Composite\"" +
        "     {" +
        "      INT     \"Shaping\" 1" +
        "      STRING  \"Layout\"  \"ScaledXYLayout\"" +
        "      KEYEDLIST \"Buttons\"" +
        "        {" +
        "         KEYEDLIST \"Button\"" +
        "           {" +
        "            STRING \"Text\"        \"ButtonText\"" +
        "            STRING \"Commandname\" \"ButtonCommand\"" +
        "            KEYEDLIST \"Bounds\"" +
        "              {" +
        "               KEYEDLIST \"Pos\"" +
        "                 {" +
        "                  INT \"X\" 0" +
        "                  INT \"Y\" 0" +
        "                 }" +
        "               KEYEDLIST \"Size\"" +
        "                 {" +
        "                  INT \"X\" 90" +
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
      ZKeyedList composite = (ZKeyedList) zdiData.getElement("Composite");
      if (button.getButton()) {
        ZKeyedList butts = (ZKeyedList) composite.getElement("Buttons");
        ZKeyedList butt = (ZKeyedList) butts.getElement("Button");
        ZString text = (ZString) butt.getElement("Text");
        text.setStringValue(button.getButtonText());
      } else {
        // Without a button the Buttons list is removed, leaving an empty composite.
        composite.remove(ZConstantString.getConstant("Buttons"));
      }
      ViewSetting vs = new ViewSetting(zdiData);
      lib.registerViewSetting(modelName, vs);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public String getViewDesign() {
    return modelName;
  }

  public void doMthdButtonCommand(ZMethodInvoker inv) {
    // Now call the method corresponding to Button
    try {
      // The class comes from the button's composite name, but the method is invoked on
      // getCompositeModel, so that object must be an instance of this class. getMethod finds only
      // public methods taking exactly one ZMethodInvoker; for command Save it looks up
      // doMthdSave(ZMethodInvoker).
      Class composite = Class.forName(button.getCompositeName());
      // Use a reflection to call the method
      Class[] parameter = { ZMethodInvoker.class };
      Method mthd = composite.getMethod("doMthd" + button.getButtonCommand(), parameter);
      Object[] para = { inv };
      mthd.invoke(button.getCompositeModel(), para);
    } catch (Exception e) {
      // A missing class or method, an inaccessible method or an exception thrown by the target all
      // end here and are only logged.
      LOGGER.error("Could not execute button command", e);
    }
  }
}
