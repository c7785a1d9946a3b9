/*
 * Adds two flags to the clickable control from ButtonBase: a default-button flag and a
 * cancel-button flag, both false at construction. Each flag is a BooleanProperty that callers can
 * use directly or through the get/set wrappers, and both are added to the inherited property text
 * used by toString.
 */
package de.melletor.uiControl;

import de.melletor.util.data.BooleanProperty;

/**
 * A button
 * 
 */
public class Button extends ButtonBase {

  /**
   * The flags are exposed as properties so observers can react to changes; the plain getters and
   * setters only delegate to them.
   */
  private final BooleanProperty _defaultButton = new BooleanProperty(false);
  private final BooleanProperty _cancelButton = new BooleanProperty(false);

  /**
   * Constructor
   */
  public Button() {
    this(null);
  }

  /**
   * Constructor
   * 
   * @param text
   *          Button text
   */
  public Button(String text) {
    super(text);
  }

  // -- defaultButton --------------------------------------------------------

  public BooleanProperty defaultButtonProperty() {
    return _defaultButton;
  }

  public boolean isDefaultButton() {
    return defaultButtonProperty().get();
  }

  public void setDefaultButton(boolean defaultButton) {
    defaultButtonProperty().set(defaultButton);
  }

  // -- Cancel Button --------------------------------------------------------

  public BooleanProperty cancelButtonProperty() {
    return _cancelButton;
  }

  public boolean isCancelButton() {
    return cancelButtonProperty().get();
  }

  public void setCancelButton(boolean cancelButton) {
    cancelButtonProperty().set(cancelButton);
  }

  // -- toString -------------------------------------------------------------

  @Override
  protected String propertiesToString() {
    // Starts from the ButtonBase text (text, tooltip, icon, enabled, mnemonicParsing,
    // actionHandler) and appends both flags, so the chain of super calls yields one
    // comma-separated list.
    StringBuilder string = new StringBuilder(super.propertiesToString());
    string.append(",defaultButton=");
    string.append(defaultButtonProperty());
    string.append(",cancelButton=");
    string.append(cancelButtonProperty());
    return string.toString();
  }

  @Override
  public String toString() {
    return "Button(" + propertiesToString() + ")";

  }
}
