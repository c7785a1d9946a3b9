/*
 * COM binding for one trace channel, with an enabled flag, a read-only id, and the variable it
 * traces.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

@IID("{6D5102B4-21B1-4658-8CE4-8CE00238B627}")
public abstract interface IJHTraceChannel
  extends Com4jObject
{
  @DISPID(1)
  @VTID(7)
  public abstract boolean bEnabled();
  
  @DISPID(1)
  @VTID(8)
  public abstract void bEnabled(boolean enabled);
  
  @DISPID(2)
  @VTID(9)
  public abstract int lTraceChannelId();
  
  /**
   * traceVariable only reads the variable; it is changed through selectVariable at VTID 11.
   */
  @DISPID(3)
  @VTID(10)
  public abstract IJHTraceVariable traceVariable();
  
  @DISPID(4)
  @VTID(11)
  public abstract void selectVariable(IJHTraceVariable traceVariable);
  
}
