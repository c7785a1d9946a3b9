/*
 * Holds a COM collection of trace sample lists. A list can be reached by position through item, by
 * iterating, or by trace channel id through getSampleListByTraceChannelId, and each list returned
 * yields the individual samples.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

@IID("{C7977157-3D9C-4E01-A51C-573231CDE79B}")
public abstract interface IJHTraceSampleListList
  extends Com4jObject, Iterable<Com4jObject>
{
  @DISPID(0)
  @VTID(7)
  @DefaultMethod
  public abstract IJHTraceSampleList item(int index);
  
  @DISPID(-4)
  @VTID(8)
  public abstract Iterator<Com4jObject> iterator();
  
  @DISPID(1)
  @VTID(9)
  public abstract int count();
  
  @DISPID(2)
  @VTID(10)
  public abstract IJHTraceSampleList getSampleListByTraceChannelId(int traceChannelId);
}
