/*
 * Holds one connection setting: its kind and a value that can be read and written as a VARIANT.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.MarshalAs;
import com4j.NativeType;
import com4j.ReturnValue;
import com4j.VTID;

@IID("{37EF3631-3F91-4679-AE17-FA9AB7231588}")
public abstract interface IJHConnectionProperty
  extends Com4jObject
{
  /**
   * The getter and setter share DISPID 2 as a property pair, and the value crosses as a VARIANT,
   * so Java receives whatever boxed type com4j maps it to.
   */
  @VTID(7)
  @ReturnValue(type=NativeType.VARIANT)
  @DISPID(2)
  public abstract Object value();
  
  @VTID(8)
  @DISPID(2)
  public abstract void value(@MarshalAs(NativeType.VARIANT) Object p0);
  
  @VTID(9)
  @DISPID(3)
  public abstract DNC_CONNECTION_PROPERTY kind();
}
