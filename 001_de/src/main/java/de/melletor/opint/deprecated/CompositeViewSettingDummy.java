package de.melletor.opint.deprecated;

/**
 * A place holder in a composite setting for the view of the model attribute <tt>name</tt>,
 * shown in the given mode (the context of its virtual model).
 */
public class CompositeViewSettingDummy extends CompositeViewSetting {

  private static final long serialVersionUID = 1L;

  public CompositeViewSettingDummy() {
    super();
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setMode(String mode) {
    this.mode = mode;
  }

  public String getMode() {
    return mode;
  }

  public String toString() {
    return "CompositeViewSettingDummy[" + name + "," + mode + "]";
  }

  private String name;
  private String mode = "STANDARD";
}
