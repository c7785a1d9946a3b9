/*
 * Delivers data as a handle, a time stamp and a VARIANT value; the handle identifies what the
 * value belongs to.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.IID;
import com4j.MarshalAs;
import com4j.NativeType;
import com4j.VTID;

import java.util.Date;

@IID("{7B901BF2-FC47-4F2D-BE20-F6DBD33F1804}")
public abstract interface _IJHDataAccessEvents
  extends Com4jObject
{
  @VTID(3)
  public abstract void onData(int handle, Date timeStamp, @MarshalAs(NativeType.VARIANT) Object value);
}
