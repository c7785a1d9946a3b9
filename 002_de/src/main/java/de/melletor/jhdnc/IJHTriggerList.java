/*
 * Wraps a COM list of triggers that can be read by position, counted, iterated, and extended with
 * a further IJHTrigger through addItem.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

@IID("{0F09D0A9-2A28-410F-80FE-3D82121694E0}")
public abstract interface IJHTriggerList
  extends Com4jObject, Iterable<Com4jObject>
{
  @DISPID(0)
  @VTID(7)
  @DefaultMethod
  public abstract IJHTrigger item(int index);
  
  @DISPID(-4)
  @VTID(8)
  public abstract Iterator<Com4jObject> iterator();
  
  @DISPID(1)
  @VTID(9)
  public abstract int count();
  
  @DISPID(2)
  @VTID(10)
  public abstract void addItem(IJHTrigger trigger);
}
