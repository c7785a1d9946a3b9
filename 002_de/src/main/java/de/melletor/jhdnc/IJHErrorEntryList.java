package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

/**
 * DNC error entry list
 */
@IID("{76C526D7-FC22-4837-8ADA-EA406D0FDA1E}")
public abstract interface IJHErrorEntryList
  extends Com4jObject, Iterable<Com4jObject>
{
  /**
   * Return error entry by index.
   * @param Index: index to return
   */
  @DISPID(0)
  @VTID(7)
  @DefaultMethod
  public abstract IJHErrorEntry item(int Index);
  
  /** Returns an enumerator that iterates through a collection. */
  @Override
  @DISPID(-4)
  @VTID(8)
  public abstract Iterator<Com4jObject> iterator();
  
  /**
   * Return number of error entries in the list
   */
  @DISPID(1)
  @VTID(9)
  public abstract int count();
}
