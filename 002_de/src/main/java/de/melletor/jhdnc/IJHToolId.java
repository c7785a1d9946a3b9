package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

/**
 * Every value is a get/set pair sharing one DISPID, with the getter at the lower VTID and the
 * setter at the next.
 */
@IID("{B089A571-426E-4713-8F46-EEA9636427DA}")
public abstract interface IJHToolId
  extends Com4jObject
{
  /**
   * Return toolId
   */
  @DISPID(1)
  @VTID(7)
  public abstract int lToolId();
  
  /**
   * Set toolId
   */
  @DISPID(1)
  @VTID(8)
  public abstract void lToolId(int lToolId);
  
  /**
   * Return spare toolId
   */
  @DISPID(2)
  @VTID(9)
  public abstract int lSpareToolId();
  
  /**
   * Set spare toolId
   */
  @DISPID(2)
  @VTID(10)
  public abstract void lSpareToolId(int lSpareToolId);
  
  /**
   * Return internal index
   */
  @DISPID(3)
  @VTID(11)
  public abstract int lIndex();
  
  /**
   * Set internal index
   */
  @DISPID(3)
  @VTID(12)
  public abstract void lIndex(int lIndex);
  
}
