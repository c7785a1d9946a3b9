/*
 * Java binding of a COM list of IJHErrorEntry2 objects. Entries can be read by index or
 * enumerated, and the list can be changed with addItem, removeItem (by index) and removeEntry (by
 * object).
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

@IID("{6D835790-81FF-4572-82CF-C44EBEF3A1FC}")
public abstract interface IJHErrorEntry2List
  extends Com4jObject, Iterable<Com4jObject>
{
  /**
   * DISPID 0 marks item as the COM default member, so indexing the list itself lands here.
   */
  @DISPID(0)
  @VTID(7)
  @DefaultMethod
  public abstract IJHErrorEntry2 item(int Index);
  
  /**
   * DISPID -4 is the standard COM enumerator, so a for-each loop yields untyped Com4jObject
   * elements.
   */
  @Override
  @DISPID(-4)
  @VTID(8)
  public abstract Iterator<Com4jObject> iterator();
  
  @DISPID(1)
  @VTID(9)
  public abstract int count();
  
  @DISPID(2)
  @VTID(10)
  public abstract IJHErrorEntry2 entry(int index);
  
  @DISPID(3)
  @VTID(11)
  public abstract void addItem(IJHErrorEntry2 pEntry);
  
  @DISPID(4)
  @VTID(12)
  public abstract void removeItem(int idx);
  
  @DISPID(5)
  @VTID(13)
  public abstract void removeEntry(IJHErrorEntry2 pEntry);
}
