package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

/**
 * List of program positions
 */
@IID("{3A3EDD9A-2A0C-4C8E-81B6-15D7183FFE37}")
public abstract interface IJHProgramPositionList
  extends Com4jObject, Iterable<Com4jObject>
{
  /**
   * List entry by index.
   * @param Index: index of the entry
   */
  @DISPID(0)
  @VTID(7)
  @DefaultMethod
  public abstract IJHProgramPosition item(int Index);
  
  /** Returns an enumerator that iterates through a collection. */
  @Override
  @DISPID(-4)
  @VTID(8)
  public abstract Iterator<Com4jObject> iterator();
  
  /**
   * Return number of entries in the list
   */
  @DISPID(1)
  @VTID(9)
  public abstract int count();
}
