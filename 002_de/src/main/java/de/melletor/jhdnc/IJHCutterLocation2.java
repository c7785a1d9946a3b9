/*
 * Adds setters for the three cutter location fields.
 */
package de.melletor.jhdnc;

import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

@IID("{8122A585-029F-4938-91FD-8CF1D5DA3AF0}")
public abstract interface IJHCutterLocation2
  extends IJHCutterLocation
{
  /**
   * These setters use new DISPIDs 4 to 6 instead of sharing the getters' 1 to 3, so they are
   * separate methods, not property puts.
   */
  @VTID(10)
  @DISPID(4)
  public abstract void bIsInch(boolean p0);
  
  @VTID(11)
  @DISPID(5)
  public abstract void dPosition(double p0);
  
  @VTID(12)
  @DISPID(6)
  public abstract void bstrCoordinateName(String p0);
}
