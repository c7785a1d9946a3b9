/*
 * Extends a connection with configure, which takes a cncType and a protocol together, and with a
 * direct get and put of a property value by kind.
 */
package de.melletor.jhdnc;

import com4j.DISPID;
import com4j.IID;
import com4j.MarshalAs;
import com4j.NativeType;
import com4j.ReturnValue;
import com4j.VTID;

@IID("{BCB5C2C2-45AF-4357-A4DB-2FDFE6638975}")
public abstract interface IJHConnection2
  extends IJHConnection
{
  @VTID(16)
  @DISPID(9)
  public abstract void configure(DNC_CNC_TYPE p0, DNC_PROTOCOL p1);
  
  /**
   * The value is returned as a VARIANT, so the Java type depends on what the native side stores;
   * the setter below shares DISPID 10.
   */
  @VTID(17)
  @ReturnValue(type=NativeType.VARIANT)
  @DISPID(10)
  public abstract Object propertyValue(DNC_CONNECTION_PROPERTY p0);
  
  @VTID(18)
  @DISPID(10)
  public abstract void propertyValue(DNC_CONNECTION_PROPERTY p0, @MarshalAs(NativeType.VARIANT) Object p1);
}
