package de.melletor.opint.deprecated;

/**
 * A place holder in a composite setting for the button of the command <tt>name</tt>.
 */
public class CompositeViewSettingCommand extends CompositeViewSetting {

  private static final long serialVersionUID = 1L;

  public CompositeViewSettingCommand() {
    super();
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String getMode() {
    return mode;
  }

  public String toString() {
    return "CompositeViewSettingCommand[" + name + "]";
  }

  private String name;
  private String mode = "STANDARD";
}
