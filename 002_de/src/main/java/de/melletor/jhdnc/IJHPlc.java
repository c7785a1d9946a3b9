package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.Holder;
import com4j.IID;
import com4j.VTID;

/**
 * Provides access to PLC data.
 */
@IID("{9350EF31-0B81-4517-A7D8-DB355F48ECD2}")
public abstract interface IJHPlc
  extends Com4jObject
{
  /**
   * Set PLC data.
   */
  @DISPID(1)
  @VTID(7)
  public abstract void setPlcData(String plcDataId,
                                  Holder<int[]> data,
                                  Holder<int[]> status);
  
}
