/*
 * Reads one recorded trace sample from COM: its time stamp as a Java Date, and its value, which is
 * marshalled as a VARIANT and so arrives as a plain Object.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.NativeType;
import com4j.ReturnValue;
import com4j.VTID;

import java.util.Date;

@IID("{4EA9A978-C41F-4416-9C6C-B40594A242A8}")
public abstract interface IJHTraceSample
  extends Com4jObject
{
  @DISPID(1)
  @VTID(7)
  public abstract Date timeStamp();
  
  @DISPID(2)
  @VTID(8)
  @ReturnValue(type=NativeType.VARIANT)
  public abstract Object value();
}
