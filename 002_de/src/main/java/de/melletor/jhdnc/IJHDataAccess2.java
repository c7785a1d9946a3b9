/*
 * Adds setAccessMode, which takes an access mode enum and a string, at slot 8.
 */
package de.melletor.jhdnc;

import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

@IID("{C195736F-EF3E-4152-83CE-63003E010FBD}")
public abstract interface IJHDataAccess2
  extends IJHDataAccess
{
  @VTID(8)
  @DISPID(2)
  public abstract void setAccessMode(DNC_ACCESS_MODE p0, String p1);
}
