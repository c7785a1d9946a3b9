package de.melletor.ZStandardDialogs;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.util.SwixmlTransformer;
import de.melletor.ZStandardDialogs.util.TransformException;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.ois.views.LayoutProvider;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.util.error.ErrorManager;

import java.io.StringReader;
import java.net.URL;

/**
 * Modal prompt that compares the entered text with a given password. A wrong entry shows a failure
 * message and keeps the prompt open for another try.
 */
public class PasswordDialog extends ModalDialog implements LayoutProvider {
  private boolean valid = false;
  private ZModel _message;
  private ZString _input;
  private String _password;
  private String _failureFrame;
  private String _failureText;
  /**
   * -1 is not above zero, so it means no time limit, both here and for the failure message.
   */
  private static long noTimeOut = -1;
  private long _timeOut;
  private String _layout;

  /**
   * Constructor
   * 
   * @param inv
   *            The method invoker to use.
   * @param frame
   *            Frame text of the dialog.
   * @param message
   *            Text of the message area, may be a ZStringGet or any other
   *            ZModel, which generates a toString() method resulting in
   *            meaningful output.
   * @param password
   *            The password to check the input string against
   */
  public PasswordDialog(ZMethodInvoker inv,
                        String frame, 
                        ZModel message,
                        String password) {
    // Uses the default failure frame "Error" and the text "Password check failed".
    this(inv, frame, message, password, "Error", "Password check failed", noTimeOut);
  }

  /**
   * Constructor for delayed initialization
   * 
   * @param frame
   *            Frame text of the dialog.
   * @param message
   *            Text of the message area, may be a ZStringGet or any other
   *            ZModel, which generates a toString() method resulting in
   *            meaningful output.
   * @param password
   *            The password to check the input string against
   * @param failureFrame
   *            Frame text of the dialog which is displayed on password check error.
   * @param failureText
   *            Text for error messages
   */
  public PasswordDialog(String frame, 
                        ZModel message,
                        String password,
                        String failureFrame,
                        String failureText) {
    // With a null invoker the model is only built. Connecting and waiting are left to the caller,
    // and this constructor returns at once.
    this(null, frame, message, password, failureFrame, failureText, noTimeOut);
  }

  /**
   * Constructor for delayed initialization with timeout
   * 
   * @param frame
   *            Frame text of the dialog.
   * @param message
   *            Text of the message area, may be a ZStringGet or any other
   *            ZModel, which generates a toString() method resulting in
   *            meaningful output.
   * @param password
   *            The password to check the input string against
   * @param failureFrame
   *            Frame text of the dialog which is displayed on password check error.
   * @param failureText
   *            Text for error messages
   * @param timeout
   *            The timeout in milliseconds
   */
  public PasswordDialog(String frame, 
                        ZModel message,
                        String password,
                        String failureFrame,
                        String failureText,
                        long timeout) {
    this(null, frame, message, password, failureFrame, failureText, timeout);
  }

  /**
   * Constructor
   * 
   * @param inv
   *            The method invoker to use. Maybe null for delayed initialization.
   * @param frame
   *            Frame text of the dialog.
   * @param message
   *            Text of the message area, may be a ZStringGet or any other
   *            ZModel, which generates a toString() method resulting in
   *            meaningful output.
   * @param password
   *            The password to check the input string against
   * @param failureFrame
   *            Frame text of the dialog which is displayed on password check error.
   * @param failureText
   *            Text for error messages
   * @param timeOut
   *            The timeout in milliseconds, not positive for no timeout
   */
  public PasswordDialog(ZMethodInvoker inv,
                        String frame, 
                        ZModel message,
                        String password,
                        String failureFrame,
                        String failureText,
                        long timeOut) {
    _timeOut = timeOut;
    _message = message;
    _password = password;
    // The input starts empty. getAttrInput() hands out this same ZString, so entered text lands in
    // it.
    _input = new ZString("");
    _failureFrame = failureFrame;
    _failureText = failureText;
    // The layout must exist before any connect, because getLayout() supplies it.
    _layout = createLayout(frame);
    if (inv != null) {
      inv.connectModel(this, new ZModelContext("STANDARD", true));
      if (_timeOut > 0) {
          waitForInput(_timeOut);
      } else {
          waitForInput();
      }
      // The dialog can be unfinished here only after a timed wait ran out. finishDialog() then
      // closes the view.
      if (!isFinished()) {
        finishDialog();
      }
    }
  }

  /**
   * Query method for determining, if the Dialog was finished with Ok
   * 
   * @return true, if the user selected Ok and a valid Input was entered. false,
   *         if the user selected <Cancel>
   */
  public boolean isInputValid() {
      return valid;
  }

  public ZModel getAttrMessage() {
      return _message;
  }
  
  public ZModel getAttrInput() {
      return _input;
  }

  public void doMthdOk(ZMethodInvoker invoker) {
    // The comparison is an exact, case-sensitive equals(). With a null password no entry ever
    // matches, and only Cancel or a timeout ends the dialog.
    if (!_input.getStringValue().equals(_password)) {
        // The field is cleared so the next attempt starts empty.
        _input.setStringValue("");
        // The failure message is modal, so this handler blocks until it is closed or the same
        // timeout runs out. The password dialog then stays open.
        new ModalMessage(invoker, _failureFrame, ZConstantString.getConstant(_failureText), _timeOut);
        return;
    }
    // valid is set before finishDialog(), so the woken caller already sees true.
    valid = true;
    finishDialog();
  }

  public void doMthdCancel(ZMethodInvoker invoker) {
      // Cancel leaves valid at false.
      finishDialog();
  }
  
  private String createLayout(String frameTitle) {
    String layout = null;
    ViewLibraryImpl lib = ViewLibraryImpl.getInstance();
    try {
        URL viewSettingURL = new URL("classpath:/de/melletor/ZStandardDialogs/PasswordDialog.form");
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
      // If setting the title or serialising fails, the error is reported and the loaded layout
      // text is returned without the title.
      transformer.setElementAttribute("PasswordDialog", "title", frameTitle);
      layout = getStringFromDocument(transformer.getDocument());
    } catch (Throwable t) {
      ErrorManager.handleError(t, this);
    }
    return layout;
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
