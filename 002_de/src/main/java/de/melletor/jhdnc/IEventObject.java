/*
 * Binds a COM event object through two methods: init hands it a COM object and putConnectionName
 * gives it a connection name string.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

@IID("{1DCA9382-A0B5-4BD4-9977-7703CCF1623B}")
public abstract interface IEventObject
  extends Com4jObject
{
  @VTID(7)
  @DISPID(1)
  public abstract void init(Com4jObject p0);
  
  @VTID(8)
  @DISPID(2)
  public abstract void putConnectionName(String p0);
}
