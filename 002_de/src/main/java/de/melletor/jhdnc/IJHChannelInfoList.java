/*
 * Read-only collection of channel infos, indexed through item and walked through its COM
 * enumerator.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

@IID("{A16C6578-4AC7-4060-A633-4ED91F0A528C}")
public abstract interface IJHChannelInfoList
  extends Com4jObject, Iterable<Com4jObject>
{
  /**
   * item is the default member, and the indexed getChannelInfo overload in IJHConfiguration goes
   * through it.
   */
  @VTID(7)
  @DISPID(0)
  @DefaultMethod
  public abstract IJHChannelInfo item(int p0);
  
  @VTID(8)
  @DISPID(-4)
  public abstract Iterator<Com4jObject> iterator();
  
  @VTID(9)
  @DISPID(1)
  public abstract int count();
}
