/*
 * Read-only collection of axis-position lists, returned by getMachinePositionsFromCutterPosition.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

@IID("{92851968-560E-4FBE-90FF-4EE7DE5B0B43}")
public abstract interface IJHAxisPositionListList
  extends Com4jObject, Iterable<Com4jObject>
{
  /**
   * item returns a whole inner list, so reaching one position takes two lookups: item on this
   * list, then item on the inner list.
   */
  @VTID(7)
  @DISPID(0)
  @DefaultMethod
  public abstract IJHAxisPositionList item(int p0);
  
  @VTID(8)
  @DISPID(-4)
  public abstract Iterator<Com4jObject> iterator();
  
  @VTID(9)
  @DISPID(1)
  public abstract int count();
}
