/*
 * Stores a single label text for a composite view in a string model, with a dash as the default
 * when no text is given.
 */
package de.melletor.opint.deprecated;

import de.melletor.ZModels.ZStringModel;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;

public class CompositeViewSettingLabel extends CompositeViewSetting {

  public CompositeViewSettingLabel() {
    super();
    setValue("-");
  }

  public CompositeViewSettingLabel(String value) {
    super();
    setValue(value);
  }

  public void setValue(String value) {
    this.value.setStringValue(value);
  }

  public String getValue() {
    return (getAttrValue().getStringValue());
  }

  public ZStringModel getAttrValue() {
    return (value);
  }

  public ZKeyedList getClassProperties() {
    return (classProperties);
  }

  public void setClassProperties(ZKeyedList value) {
    classProperties = value;
  }


  /**
   * This field is static, so calling setClassProperties on any one label changes the value that
   * every label returns.
   */
  private static ZKeyedList classProperties = null;

  private ZString value = new ZString();
}
