/*
 * Describes one channel through its id and its list of axis infos.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.ReturnValue;
import com4j.VTID;

@IID("{DD9CCD8B-204D-44B0-A881-95E9CC8A2D25}")
public abstract interface IJHChannelInfo
  extends Com4jObject
{
  @VTID(7)
  @DISPID(1)
  public abstract int lChannelId();
  
  @VTID(8)
  @DISPID(2)
  public abstract IJHAxisInfoList pAxisInfoList();
  
  /**
   * This overload shares slot 8 with the list getter: com4j fetches the list and then calls its
   * default item with the index, so pAxisInfoList(i) equals pAxisInfoList().item(i).
   */
  @VTID(8)
  @ReturnValue(defaultPropertyThrough={IJHAxisInfoList.class})
  public abstract IJHAxisInfo pAxisInfoList(int p0);
}
