package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

/**
 * softwareType returns the enum value, while bstrSoftwareType returns the type as a string.
 */
@IID("{296F76EA-7902-450F-A4EF-07AC8BC6B20F}")
public abstract interface IJHSoftwareVersion
  extends Com4jObject
{
  /**
   * Return software type index
   */
  @DISPID(1)
  @VTID(7)
  public abstract DNC_SW_TYPE softwareType();
  
  /**
   * Return software type name
   */
  @DISPID(2)
  @VTID(8)
  public abstract String bstrSoftwareType();
  
  /**
   * Return Id number
   */
  @DISPID(3)
  @VTID(9)
  public abstract String bstrIdentNr();
  
  /**
   * Return description
   */
  @DISPID(4)
  @VTID(10)
  public abstract String bstrDescription();
  
}
