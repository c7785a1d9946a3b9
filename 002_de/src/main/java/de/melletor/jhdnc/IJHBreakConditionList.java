/*
 * Mutable collection of break conditions, with indexed access, iteration, a count, and adding and
 * removing entries.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

@IID("{E1677900-BAC3-41CF-8B44-7E01FE9AA20C}")
public abstract interface IJHBreakConditionList
  extends Com4jObject, Iterable<Com4jObject>
{
  @VTID(7)
  @DISPID(0)
  @DefaultMethod
  public abstract IJHBreakCondition item(int p0);
  
  @VTID(8)
  @DISPID(-4)
  public abstract Iterator<Com4jObject> iterator();
  
  @VTID(9)
  @DISPID(1)
  public abstract int count();
  
  @VTID(10)
  @DISPID(2)
  public abstract void addItem(IJHBreakCondition p0);
  
  /**
   * removeItem takes an int rather than a condition object, while addItem takes the condition
   * itself.
   */
  @VTID(11)
  @DISPID(3)
  public abstract void removeItem(int p0);
}
