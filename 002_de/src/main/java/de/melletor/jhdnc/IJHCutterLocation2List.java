/*
 * Mutable list of writable cutter locations, with indexed access, iteration, a count, and adding
 * and removing entries.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

@IID("{681A39DC-EBD9-42E9-B2FE-527E72BC1E93}")
public abstract interface IJHCutterLocation2List
  extends Com4jObject, Iterable<Com4jObject>
{
  /**
   * item is the default member, so the indexed overload pCutterLocationList(i) on
   * IJHCutterPosition resolves to this list's item(i).
   */
  @VTID(7)
  @DISPID(0)
  @DefaultMethod
  public abstract IJHCutterLocation2 item(int p0);
  
  @VTID(8)
  @DISPID(-4)
  public abstract Iterator<Com4jObject> iterator();
  
  @VTID(9)
  @DISPID(1)
  public abstract int count();
  
  @VTID(10)
  @DISPID(2)
  public abstract void addItem(IJHCutterLocation2 p0);
  
  /**
   * removeItem takes an int, while addItem takes the location object.
   */
  @VTID(11)
  @DISPID(3)
  public abstract void removeItem(int p0);
}
