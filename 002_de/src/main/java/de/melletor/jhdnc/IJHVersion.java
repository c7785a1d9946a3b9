/*
 * Reads version information over COM: the list of NC software versions, the Sik string and the COM
 * interface version string.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.ReturnValue;
import com4j.VTID;

@IID("{D157773C-4EA6-4E8B-8EA4-A6737EEA10A6}")
public abstract interface IJHVersion
  extends Com4jObject
{
  @DISPID(1)
  @VTID(7)
  public abstract IJHSoftwareVersionList getVersionNcSoftware();
  
  /**
   * Shares slot 7 with the getter above: com4j calls that getter, then calls the default property
   * of the returned IJHSoftwareVersionList with index, so one entry comes back directly.
   */
  @VTID(7)
  @ReturnValue(defaultPropertyThrough={IJHSoftwareVersionList.class})
  public abstract IJHSoftwareVersion getVersionNcSoftware(int index);
  
  @DISPID(3)
  @VTID(8)
  public abstract String getSik();
  
  @DISPID(4)
  @VTID(9)
  public abstract String getVersionComInterface();
}
