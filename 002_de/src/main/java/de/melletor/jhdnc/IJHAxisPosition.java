/*
 * Holds one axis position: a value and the axis id it belongs to, both readable and writable.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

@IID("{CC11EE72-FCBE-49DF-A1FB-C2BE8B7742DA}")
public abstract interface IJHAxisPosition
  extends Com4jObject
{
  @VTID(7)
  @DISPID(1)
  public abstract double dPosition();
  
  /**
   * The getter and setter share DISPID 1 as a property get and put, but they occupy separate
   * vtable slots, 7 and 8.
   */
  @VTID(8)
  @DISPID(1)
  public abstract void dPosition(double p0);
  
  @VTID(9)
  @DISPID(2)
  public abstract int lAxisId();
  
  @VTID(10)
  @DISPID(2)
  public abstract void lAxisId(int p0);
}
