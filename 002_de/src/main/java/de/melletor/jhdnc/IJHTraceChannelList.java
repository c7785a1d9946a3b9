/*
 * Exposes a COM collection of trace channels through com4j: item fetches one by position,
 * getChannel fetches one by channel id, count gives the size, and iterator enumerates the entries.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

@IID("{68333118-17BC-4FFC-A237-8D718D138E51}")
public abstract interface IJHTraceChannelList
  extends Com4jObject, Iterable<Com4jObject>
{
  @DISPID(0)
  @VTID(7)
  @DefaultMethod
  public abstract IJHTraceChannel item(int index);
  
  /**
   * Dispatch id -4 is the standard COM enumerator id, so a Java for-each over this list is served
   * by this call. Slot 7 onward follows the seven IUnknown and IDispatch methods.
   */
  @DISPID(-4)
  @VTID(8)
  public abstract Iterator<Com4jObject> iterator();
  
  @DISPID(1)
  @VTID(9)
  public abstract int count();
  
  @DISPID(2)
  @VTID(10)
  public abstract IJHTraceChannel getChannel(int channelId);
}
