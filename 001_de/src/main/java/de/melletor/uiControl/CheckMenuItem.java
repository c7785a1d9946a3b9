/*
 * A menu item with a selected flag. Every change notification from that flag triggers fire(), so
 * the action handler and interceptors run whenever the selection changes. This happens whether the
 * change comes through setSelected or through writing selectedProperty directly.
 */
package de.melletor.uiControl;

import de.melletor.util.data.BooleanProperty;
import de.melletor.util.data.ObservableValue;
import de.melletor.util.data.event.ChangeListener;

/**
 * A check menu item
 * 
 */
public class CheckMenuItem extends MenuItem {

  private final BooleanProperty _selected;

  /**
   * Constructor
   */
  public CheckMenuItem(String text) {
    this(text, false);
  }

  /**
   * Constructor
   */
  public CheckMenuItem(String text, boolean selected) {
    super(text);

    _selected = new BooleanProperty(selected);
    // Registered after the property is created with its start value, so the initial selection does
    // not fire. Any AbortException or runtime exception from fire() propagates out of changed().
    _selected.addListener(new ChangeListener<Boolean>() {
      @Override
      public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        fire();
      }
    });
  }

  // -- selected -------------------------------------------------------------

  public BooleanProperty selectedProperty() {
    return _selected;
  }

  public boolean getSelected() {
    return selectedProperty().get();
  }

  public void setSelected(boolean selected) {
    selectedProperty().set(selected);
  }

  // -- toString -------------------------------------------------------------

  @Override
  protected String propertiesToString() {
    StringBuilder string = new StringBuilder(super.propertiesToString());
    string.append(",selected=");
    string.append(selectedProperty());
    return string.toString();
  }

  @Override
  public String toString() {
    return "CheckMenuItem(" + propertiesToString() + ")";
  }
}
