/*
 * Mutable collection of axis positions, passed into the native side for presets and filter deltas
 * and returned as execution results.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

@IID("{E6CAA2D5-13A7-4723-B4CC-D166624AF36D}")
public abstract interface IJHAxisPositionList
  extends Com4jObject, Iterable<Com4jObject>
{
  @VTID(7)
  @DISPID(0)
  @DefaultMethod
  public abstract IJHAxisPosition item(int p0);
  
  @VTID(8)
  @DISPID(-4)
  public abstract Iterator<Com4jObject> iterator();
  
  @VTID(9)
  @DISPID(1)
  public abstract int count();
  
  /**
   * addItem is the only mutator on this list; unlike the break condition and cutter location
   * lists, it has no removeItem.
   */
  @VTID(10)
  @DISPID(2)
  public abstract void addItem(IJHAxisPosition p0);
}
