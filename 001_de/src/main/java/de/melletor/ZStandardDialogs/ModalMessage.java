/*
 * Shows a modal message window whose layout comes from a form resource instead of a view setting.
 * createLayout loads the form, sets its title to the frame text and serializes the result, which
 * getLayout then hands out as a LayoutProvider. The constructor builds the layout before
 * connecting. It then blocks like the other ModalDialog subclasses until Ok, a timeout or the
 * removal of the last listener ends the wait.
 */
package de.melletor.ZStandardDialogs;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.util.SwixmlTransformer;
import de.melletor.ZStandardDialogs.util.TransformException;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.opint.ois.views.LayoutProvider;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.util.error.ErrorManager;

import java.io.StringReader;
import java.net.URL;

public class ModalMessage extends ModalDialog implements LayoutProvider {
  private ZModel message;
  private String _layout;

  public ModalMessage(ZMethodInvoker inv, String frame, ZModel message) {
    this(inv, frame, message, 0);
  }
  
  public ModalMessage(ZMethodInvoker inv, String frame, ZModel message, long timeOut) {
    this.message = message;
    // The layout is stored before connectModel, so it is already available once the model is
    // connected.
    _layout = createLayout(frame);
    inv.connectModel(this, new ZModelContext("STANDARD", true));
    if (timeOut > 0) {
        waitForInput(timeOut);
    } else {
        waitForInput();
    }
    // On timeout the dialog is still open and is closed here.
    if (!isFinished()) {
      finishDialog();
    }
  }
  
  private String createLayout(String frameTitle) {
    String layout = null;
    ViewLibraryImpl lib = ViewLibraryImpl.getInstance();
    try {
        URL viewSettingURL = new URL("classpath:/de/melletor/ZStandardDialogs/ModalMessage.form");
        layout = lib.loadXULLayout(viewSettingURL);
      } catch (Exception e) {
        ErrorManager.handleError(e, this);
      }
    StringReader reader = new StringReader(layout);
    SwixmlTransformer transformer = null;
    try {
      transformer = new SwixmlTransformer(reader);
    } catch (TransformException e) {
      ErrorManager.handleError(e, this);
    }
    try {
      // Only the title attribute of the ModalMessage element is changed; each step that fails is
      // passed to ErrorManager.handleError.
      transformer.setElementAttribute("ModalMessage", "title", frameTitle);
      layout = getStringFromDocument(transformer.getDocument());
    } catch (Throwable t) {
      ErrorManager.handleError(t, this);
    }
    return layout;
 }

  // Accessor method for Message
  public ZModel getAttrMessage() {
     return message;
  }

  // Method for closing the dialog
  public void doMthdOk(ZMethodInvoker invoker) {
      finishDialog();
  }
  
  @Override
  public String toString() {
      String s = super.toString();
      // Falls back to the class name when the inherited toString yields null.
      if (s == null) {
        s = this.getClass().getName();
      }
      return s;
  }
  
  @Override
  public String getLayout() {
    return _layout;
  }
  
  @Override
  public int getLayoutType() {
    return 0;
  }
}
