/*
 * A menu is itself a MenuItem, so menus can nest. It holds its entries in an observable list that
 * callers edit directly through getItems.
 */
package de.melletor.uiControl;

import de.melletor.util.data.DefaultObservableList;
import de.melletor.util.data.ObservableList;

/**
 * A menu within a menu bar
 * 
 */
public class Menu extends MenuItem {

  private final ObservableList<MenuItem> _items = new DefaultObservableList<MenuItem>();

  /**
   * Constructor
   */
  public Menu(String text) {
    super(text);
  }

  // -- items ----------------------------------------------------------------

  public ObservableList<MenuItem> getItems() {
    return _items;
  }

  // -- toString -------------------------------------------------------------

  @Override
  public String toString() {
    // The items are left out of this text; only the inherited properties appear.
    return "Menu(" + propertiesToString() + ")";
  }
}
