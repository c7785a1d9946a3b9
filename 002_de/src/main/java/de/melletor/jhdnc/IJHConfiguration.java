/*
 * Gives access to the axis info list and the channel info list, each either as the whole list or
 * as one entry by index.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.ReturnValue;
import com4j.VTID;

@IID("{7C52B717-7AA2-4C20-A3BC-C6DE77C34C26}")
public abstract interface IJHConfiguration
  extends Com4jObject
{
  @VTID(7)
  @DISPID(1)
  public abstract IJHAxisInfoList getAxesInfo();
  
  /**
   * Shares vtable slot 7 with getAxesInfo(): com4j first fetches the list and then applies its
   * default item member, so getAxesInfo(i) equals getAxesInfo().item(i).
   */
  @VTID(7)
  @ReturnValue(defaultPropertyThrough={IJHAxisInfoList.class})
  public abstract IJHAxisInfo getAxesInfo(int p0);
  
  @VTID(8)
  @DISPID(2)
  public abstract IJHChannelInfoList getChannelInfo();
  
  @VTID(8)
  @ReturnValue(defaultPropertyThrough={IJHChannelInfoList.class})
  public abstract IJHChannelInfo getChannelInfo(int p0);
}
