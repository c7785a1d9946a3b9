package de.melletor.uiControl;

import de.melletor.util.data.BooleanProperty;
import de.melletor.util.data.Property;
import de.melletor.util.data.StringProperty;

/**
 * A Tab within a tabbed pane
 * 
 */
public class Tab {

  private final StringProperty _title;
  private final Property<Image> _icon;
  /**
   * Content is fixed at construction and is not a property, so it cannot be replaced or observed.
   */
  private final Object _content;
  private final StringProperty _tooltip;
  private final BooleanProperty _closable;

  /**
   * Creates a tab with the given title and content
   * 
   * @param title
   *          Tab title
   * @param content
   *          Tab content
   */
  public Tab(String title, Object content) {
    // All shorter constructors pass null for the icon and tooltip into the four-argument form.
    this(title, null, content, null);
  }

  /**
   * Creates a tab with the given title, icon and content
   * 
   * @param title
   *          Tab title
   * @param icon
   *          Tab icon
   * @param content
   *          Tab content
   */
  public Tab(String title, Image icon, Object content) {
    this(title, icon, content, null);
  }

  /**
   * Creates a tab with the given title, icon, content and tooltip
   * 
   * @param title
   *          Tab title
   * @param icon
   *          Tab icon
   * @param content
   *          Tab content
   * @param tooltip
   *          Tab tooltip
   */
  public Tab(String title, Image icon, Object content, String tooltip) {
    // Every property is created here exactly once, so the accessors always return the same
    // instances that listeners are attached to.
    _title = new StringProperty(title);
    _icon = new Property<Image>(icon);
    _content = content;
    _tooltip = new StringProperty(tooltip);
    // Closable uses the BooleanProperty default. No constructor sets it, so it can only be changed
    // through setClosable.
    _closable = new BooleanProperty();
  }

  // -- title ----------------------------------------------------------------

  public StringProperty titleProperty() {
    return _title;
  }

  public String getTitle() {
    // Reads the same instance that titleProperty returns.
    return _title.get();
  }

  public void setTitle(String title) {
    titleProperty().set(title);
  }

  // -- icon -----------------------------------------------------------------

  public Property<Image> iconProperty() {
    return _icon;
  }

  public Image getIcon() {
    return iconProperty().getValue();
  }

  public void setIcon(Image icon) {
    iconProperty().setValue(icon);
  }

  // -- content --------------------------------------------------------------

  public Object getContent() {
    return _content;
  }

  // -- tooltip --------------------------------------------------------------

  public StringProperty tooltipProperty() {
    return _tooltip;
  }

  public String getTooltip() {
    return _tooltip.get();
  }

  public void setTooltip(String tooltip) {
    tooltipProperty().set(tooltip);
  }

  // -- closable -------------------------------------------------------------

  public BooleanProperty closableProperty() {
    return _closable;
  }

  public boolean isClosable() {
    return _closable.get();
  }

  public void setClosable(boolean closable) {
    closableProperty().set(closable);
  }

  // -- toString -------------------------------------------------------------

  protected String propertiesToString() {
    // Content is left out. The result looks like "title=...,tooltip=...,icon=...,closable=...".
    StringBuilder string = new StringBuilder("title=");
    string.append(titleProperty());
    string.append(",tooltip=");
    string.append(tooltipProperty());
    string.append(",icon=");
    string.append(iconProperty());
    string.append(",closable=");
    string.append(closableProperty());
    return string.toString();
  }

  @Override
  public String toString() {
    return "Tab(" + propertiesToString() + ")";
  }
}
