package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

/**
 * Indexed access goes through the default member item and count. iterator() yields Com4jObject
 * elements that must be queried for IJHSoftwareVersion.
 */
@IID("{767579FC-1C6E-4FA8-B700-32BE11099021}")
public abstract interface IJHSoftwareVersionList
  extends Com4jObject, Iterable<Com4jObject>
{
  /**
   * Return the n-th software version entry
   * @param Index: index of the entry
   */
  @DISPID(0)
  @VTID(7)
  @DefaultMethod
  public abstract IJHSoftwareVersion item(int Index);
  
  /** Returns an enumerator that iterates through a collection. */
  @Override
  @DISPID(-4)
  @VTID(8)
  public abstract Iterator<Com4jObject> iterator();
  
  /**
   * Return number of software versions in list
   */
  @DISPID(1)
  @VTID(9)
  public abstract int count();
}
