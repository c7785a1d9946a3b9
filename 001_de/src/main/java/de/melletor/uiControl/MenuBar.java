/*
 * Top-level holder of menus, kept in an observable list that callers edit directly.
 */
package de.melletor.uiControl;

import de.melletor.util.data.DefaultObservableList;
import de.melletor.util.data.ObservableList;

/**
 * A menu (bar)
 * 
 */
public class MenuBar {

  private final ObservableList<Menu> _menus = new DefaultObservableList<Menu>();

  /**
   * Constructor
   */
  public MenuBar() {
  }

  // -- Menues ---------------------------------------------------------------

  public ObservableList<Menu> getMenues() {
    return _menus;
  }

  // -- toString -------------------------------------------------------------

  @Override
  public String toString() {
    StringBuilder string = new StringBuilder("MenuBar(");
    // A comma goes before every menu except the first. Menus File and Edit give
    // MenuBar(File,Edit), no menus give MenuBar(), and a null text prints as null.
    boolean first = true;
    for (Menu menu : getMenues()) {
      if (!first) {
        string.append(",");
      } else {
        first = false;
      }
      string.append(menu.getText());
    }
    string.append(")");
    return string.toString();
  }
}
