/*
 * Wraps a COM list of trace samples that reports its trace channel id through lTraceChannelId.
 * Samples are reached by index through item or by iterating, and count gives their number.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

@IID("{262E54F3-30FD-4208-A121-0415FC39230B}")
public abstract interface IJHTraceSampleList
  extends Com4jObject, Iterable<Com4jObject>
{
  @DISPID(0)
  @VTID(7)
  @DefaultMethod
  public abstract IJHTraceSample item(int index);
  
  @DISPID(-4)
  @VTID(8)
  public abstract Iterator<Com4jObject> iterator();
  
  @DISPID(1)
  @VTID(9)
  public abstract int count();
  
  @DISPID(2)
  @VTID(10)
  public abstract int lTraceChannelId();
}
