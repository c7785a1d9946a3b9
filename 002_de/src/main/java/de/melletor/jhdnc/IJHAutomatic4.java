/*
 * Adds importing tool usage from a CSV path and preparing tool lists, on slots 25 and 26.
 */
package de.melletor.jhdnc;

import com4j.DISPID;
import com4j.IID;
import com4j.MarshalAs;
import com4j.NativeType;
import com4j.Optional;
import com4j.VTID;

@IID("{DB4DB591-ADD3-4E44-86F8-1261404304B0}")
public abstract interface IJHAutomatic4
  extends IJHAutomatic3
{
  @VTID(25)
  @DISPID(20)
  public abstract void importToolUsageCSV(int p0, String p1);
  
  /**
   * As in selectProgram, the trailing optional argument is sent as a VARIANT and may be left out.
   */
  @VTID(26)
  @DISPID(21)
  public abstract void prepareToolLists(int p0, String p1, @Optional @MarshalAs(NativeType.VARIANT) Object p2);
}
