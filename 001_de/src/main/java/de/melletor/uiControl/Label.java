package de.melletor.uiControl;

/**
 * A simple label
 * 
 */
public class Label extends Labeled {

  /**
   * Constructor
   */
  public Label() {
    // The text stays null until setText is called.
    this(null);
  }

  /**
   * Constructor
   * 
   * @param text
   *          text
   */
  public Label(String text) {
    super(text);
  }

  // -- toString -------------------------------------------------------------

  @Override
  public String toString() {
    // Reuses the Labeled property list, giving for example "Label(text=...,tooltip=...,icon=...)".
    return "Label(" + propertiesToString() + ")";

  }
}
