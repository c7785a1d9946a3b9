/*
 * Shared base for clickable controls. It holds enabled and mnemonic-parsing flags, both initially
 * true, and one optional action handler. fire() runs that handler and reports each call to the
 * ActionInterceptorRegistry. Each fire() builds a fresh ButtonActionInfo that reads the control's
 * text and handler at the moment it is asked. Subclasses extend propertiesToString to add their
 * own fields to the text built here.
 */
package de.melletor.uiControl;

import de.melletor.uiControl.interceptor.AbortException;
import de.melletor.uiControl.interceptor.ActionInfo;
import de.melletor.uiControl.interceptor.ActionInterceptorRegistry;
import de.melletor.util.data.BooleanProperty;
import de.melletor.util.data.event.Event;
import de.melletor.util.data.event.EventListener;

/**
 * Base class for buttons or button like controls such as menu items.
 */
public abstract class ButtonBase extends Labeled {

  private final BooleanProperty _mnemonicParsing = new BooleanProperty(true);
  private final BooleanProperty _enabled = new BooleanProperty(true);
  /**
   * Single handler slot: setOnAction replaces any previous handler, and null turns fire() into a
   * no-op.
   */
  private EventListener<ActionEvent> _onActionHandler;

  /**
   * Constructor
   */
  public ButtonBase() {
    this(null);
  }

  /**
   * Constructor
   * 
   * @param text
   *          Button text
   */
  public ButtonBase(String text) {
    super(text);
  }

  // -- Mnemonic parsing -----------------------------------------------------

  public BooleanProperty mnemonicParsingProperty() {
    return _mnemonicParsing;
  }

  public boolean isMnemonicParsing() {
    return mnemonicParsingProperty().get();
  }

  public void setMnemonicParsing(boolean mnemonicParsing) {
    mnemonicParsingProperty().set(mnemonicParsing);
  }

  // -- Enabled --------------------------------------------------------------

  public BooleanProperty enabledProperty() {
    return _enabled;
  }

  public boolean isEnabled() {
    return enabledProperty().get();
  }

  public void setEnabled(boolean enabled) {
    enabledProperty().set(enabled);
  }

  // -- Action Handling ------------------------------------------------------

  public EventListener<ActionEvent> getOnAction() {
    return _onActionHandler;
  }

  public void setOnAction(EventListener<ActionEvent> onActionHandler) {
    _onActionHandler = onActionHandler;
  }

  // -- Action Event ---------------------------------------------------------

  public static class ActionEvent extends Event {
    private static final long serialVersionUID = 1L;

    public ActionEvent(Object source) {
      super(source);
    }
  }

  /**
   * Perform action also if button is disabled
   */
  public void fire() throws AbortException {
    // Without a handler nothing happens: no interceptor is notified and no ActionEvent is created.
    if (_onActionHandler != null) {
      ActionInfo info = new ButtonActionInfo();
      try {
        // The order is before, handler, after. If any of these three throws, the later steps in
        // the block are skipped, so the after notification means the handler completed.
        ActionInterceptorRegistry.notifyInterceptorsBeforeAction(info);
        _onActionHandler.handle(new ActionEvent(this));
        ActionInterceptorRegistry.notifyInterceptorsAfterAction(info);
      } catch (AbortException e) {
        throw e;
      } catch (RuntimeException e) {
        // Other runtime failures are reported to interceptors together with the exception, then
        // rethrown to the caller.
        ActionInterceptorRegistry.notifyInterceptorsFailedAction(info, e);
        throw e;
      } finally {
        // Runs on every path, whether success, abort or failure. The same info object is passed to
        // every notification within one fire() call, so interceptors can match this call to the
        // earlier ones.
        ActionInterceptorRegistry.notifyInterceptorsFinishedAction(info);
      }
    }
  }

  // -- Action Info ----------------------------------------------------------

  private class ButtonActionInfo implements ActionInfo {

    @Override
    public String getActionName() {
      // Read when called, so interceptors see the control's text at that moment, not a copy taken
      // when fire() began.
      return getText();
    }

    @Override
    public Object getAction() {
      return getButtonBase();
    }

    private ButtonBase getButtonBase() {
      return ButtonBase.this;
    }

    @Override
    public Object getHandler() {
      // Also read from the outer field when called rather than captured at construction of the
      // info.
      return _onActionHandler;
    }

    @Override
    public String toString() {
      StringBuilder string = new StringBuilder("ButtonBase.ActionInfo(actionName=\"");
      string.append(getActionName());
      string.append("\",action=");
      string.append(getAction());
      string.append(",handler=");
      string.append(getHandler());
      string.append(")");
      return string.toString();
    }
  }

  // -- toString -------------------------------------------------------------

  @Override
  protected String propertiesToString() {
    StringBuilder string = new StringBuilder(super.propertiesToString());
    string.append(",enabled=");
    string.append(enabledProperty());
    string.append(",mnemonicParsing=");
    string.append(mnemonicParsingProperty());
    string.append(",actionHandler=");
    string.append(_onActionHandler);
    return string.toString();
  }

  @Override
  public String toString() {
    return "ButtonBase(" + propertiesToString() + ")";
  }

}
