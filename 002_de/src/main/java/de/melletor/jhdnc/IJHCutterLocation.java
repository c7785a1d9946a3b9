/*
 * Read-only view of one cutter location coordinate: a position value, an inch flag and the
 * coordinate's name.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

@IID("{396AE105-8166-4B34-B846-9255A8CBD3B4}")
public abstract interface IJHCutterLocation
  extends Com4jObject
{
  @VTID(7)
  @DISPID(1)
  public abstract boolean bIsInch();
  
  @VTID(8)
  @DISPID(2)
  public abstract double dPosition();
  
  @VTID(9)
  @DISPID(3)
  public abstract String bstrCoordinateName();
}
