/*
 * Binds a COM trigger whose sequence and source data entry are each set and read through paired
 * methods. getInterface returns a further interface selected by a DNC_TRIG_INTERFACE value.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

@IID("{127B2ED3-EA0E-4DFC-ADED-EF3F6C45DCD9}")
public abstract interface IJHTrigger
  extends Com4jObject
{
  /**
   * The result is an untyped Com4jObject, so callers convert it with com4j's queryInterface to the
   * interface they need.
   */
  @DISPID(1)
  @VTID(7)
  public abstract Com4jObject getInterface(DNC_TRIG_INTERFACE triggerInterface);
  
  @DISPID(2)
  @VTID(8)
  public abstract void setTriggerSequence(DNC_TRIG_SEQUENCE sequence);
  
  @DISPID(3)
  @VTID(9)
  public abstract void setTriggerSource(IJHDataEntry source);
  
  @DISPID(4)
  @VTID(10)
  public abstract DNC_TRIG_SEQUENCE triggerSequence();
  
  @DISPID(5)
  @VTID(11)
  public abstract IJHDataEntry triggerSource();
}
