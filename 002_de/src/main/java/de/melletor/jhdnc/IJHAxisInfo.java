/*
 * Exposes read-only facts about one axis: its numeric id, its axis type and its name as a string,
 * each read through its own getter slot.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

@IID("{7C28E6E8-BE27-4D02-B9A2-1314B08E7EA1}")
public abstract interface IJHAxisInfo
  extends Com4jObject
{
  @VTID(7)
  @DISPID(1)
  public abstract int lAxisId();
  
  @VTID(8)
  @DISPID(2)
  public abstract DNC_AXISTYPE axisType();
  
  @VTID(9)
  @DISPID(3)
  public abstract String bstrAxisName();
}
