/*
 * Read-only list of cutter locations, returned by getCutterLocation, with no add or remove.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

@IID("{40604A5D-0DD2-482E-8DA6-F9F540E9AD91}")
public abstract interface IJHCutterLocationList
  extends Com4jObject, Iterable<Com4jObject>
{
  /**
   * item returns the base IJHCutterLocation, which has no setters, unlike the entries of the
   * IJHCutterLocation2 list.
   */
  @VTID(7)
  @DISPID(0)
  @DefaultMethod
  public abstract IJHCutterLocation item(int p0);
  
  @VTID(8)
  @DISPID(-4)
  public abstract Iterator<Com4jObject> iterator();
  
  @VTID(9)
  @DISPID(1)
  public abstract int count();
}
