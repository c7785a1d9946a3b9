package de.melletor.opint.oic.browser;

import java.awt.Component;
import java.awt.Window;
import java.util.Properties;

/**
 * Hidden OI API for Location handling modelled after OI Browser/Explorer
 */
public interface Location
{
  /**
   * The Channel that owns this location.
   */
  public void setOwner(Channel owner);
  public Channel getOwner();
  
  public void setContent(Component inner);
  public void setProperties(Properties p);
  
  public Window getWindow();
  
  public String getName(); // i.e. getKey()
  
  public void close();
  
  public void addLocationListener(LocationListener listener);
  public void removeLocationListener(LocationListener listener); // shall be called from within componentClosing() impls.
}
