/*
 * Marks a composite setting with the tabbed-pane design code and supplies no view template.
 */
package de.melletor.opint.deprecated;

public class TabbedPaneViewSetting extends CompositeViewSetting {
  public TabbedPaneViewSetting() {
    super(DES_TABBEDPANE);
  }



  
  public String getViewTemplate() {
    return null;
  }

  
  public Object getExistingView() {
    return null;
  }
  
}
