/*
 * A plain clickable menu entry: all behaviour, including fire() and the action handler, comes from
 * ButtonBase; only the toString prefix differs.
 */
package de.melletor.uiControl;

/**
 * A menu item
 * 
 */
public class MenuItem extends ButtonBase {

  /**
   * Constructor
   */
  public MenuItem() {
    this(null);
  }

  /**
   * Constructor
   */
  public MenuItem(String text) {
    super(text);
  }

  // -- toString -------------------------------------------------------------

  @Override
  public String toString() {
    return "MenuItem(" + propertiesToString() + ")";
  }
}
