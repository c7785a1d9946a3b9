/*
 * Read-only collection of axis info objects that Java code can index and iterate.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

@IID("{B80B9FE0-28A5-41E5-84FC-0F07973FE71D}")
public abstract interface IJHAxisInfoList
  extends Com4jObject, Iterable<Com4jObject>
{
  /**
   * DISPID 0 marks item as the default member; the defaultPropertyThrough overloads elsewhere call
   * it with their index.
   */
  @VTID(7)
  @DISPID(0)
  @DefaultMethod
  public abstract IJHAxisInfo item(int p0);
  
  /**
   * DISPID -4 is the standard COM enumerator member. com4j exposes it as a Java iterator that
   * yields raw COM objects, which need queryInterface to become IJHAxisInfo.
   */
  @VTID(8)
  @DISPID(-4)
  public abstract Iterator<Com4jObject> iterator();
  
  @VTID(9)
  @DISPID(1)
  public abstract int count();
}
