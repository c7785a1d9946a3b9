/*
 * Base for controls that show text, a tooltip and an icon. Each is kept as an observable property
 * with plain get/set wrappers. Subclasses build their toString from propertiesToString and append
 * their own fields to it.
 */
package de.melletor.uiControl;

import de.melletor.util.data.Property;
import de.melletor.util.data.StringProperty;

/**
 * A simple labeled thing
 * 
 */
public abstract class Labeled {

  /**
   * Created in the constructor rather than inline because its start value comes from the argument;
   * the no-arg constructor passes null.
   */
  private final StringProperty _text;
  private final StringProperty _tooltip = new StringProperty();
  /**
   * Generic property, so access goes through getValue/setValue instead of the get/set used by the
   * string properties.
   */
  private final Property<Image> _icon = new Property<Image>();

  /**
   * Constructor
   */
  public Labeled() {
    this(null);
  }

  /**
   * Constructor
   * 
   * @param text
   *          text
   */
  public Labeled(String text) {
    _text = new StringProperty(text);
  }

  // -- Text -----------------------------------------------------------------

  public StringProperty textProperty() {
    return _text;
  }

  public String getText() {
    return textProperty().get();
  }

  public void setText(String text) {
    textProperty().set(text);
  }

  // -- Tooltip --------------------------------------------------------------

  public StringProperty tooltipProperty() {
    return _tooltip;
  }

  public String getTooltip() {
    return tooltipProperty().get();
  }

  public void setTooltip(String tooltip) {
    tooltipProperty().set(tooltip);
  }

  // -- Icon -----------------------------------------------------------------

  public Property<Image> iconProperty() {
    return _icon;
  }

  public Image getIcon() {
    return iconProperty().getValue();
  }

  public void setIcon(Image icon) {
    iconProperty().setValue(icon);
  }

  // -- Helper methods for toString of derived classes -----------------------

  protected String propertiesToString() {
    // Appends each property object itself, so the printed form is whatever that property's
    // toString produces, not necessarily the bare value.
    StringBuilder string = new StringBuilder("text=");
    string.append(textProperty());
    string.append(",tooltip=");
    string.append(tooltipProperty());
    string.append(",icon=");
    string.append(iconProperty());
    return string.toString();
  }

  // -- toString -------------------------------------------------------------

  @Override
  public String toString() {
    return "Labeled(" + propertiesToString() + ")";
  }
}
