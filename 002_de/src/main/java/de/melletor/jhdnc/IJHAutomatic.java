/*
 * Wraps a COM interface that starts programs, reports program status, DNC mode and execution mode,
 * reads execution points and cutter locations, and sets feed, rapid and speed overrides. com4j
 * dispatches each method by its vtable slot. The slots start at 7, after the three IUnknown and
 * four IDispatch methods.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

@IID("{526BDD1B-0961-45FB-B417-A396A9E9DC4F}")
public abstract interface IJHAutomatic
  extends Com4jObject
{
  /**
   * startProgram0 takes only a program string; IJHAutomatic2 adds startProgram, which takes a
   * second, optional argument.
   */
  @VTID(7)
  @DISPID(1)
  public abstract void startProgram0(String p0);
  
  @VTID(8)
  @DISPID(2)
  public abstract DNC_STS_PROGRAM getProgramStatus();
  
  @VTID(9)
  @DISPID(3)
  public abstract DNC_MODE getDncMode();
  
  @VTID(10)
  @DISPID(4)
  public abstract void clearControl();
  
  /**
   * The three untyped Object parameters cross the COM boundary as VARIANTs.
   */
  @VTID(11)
  @DISPID(5)
  public abstract void getOverrideInfo(Object p0, Object p1, Object p2);
  
  @VTID(12)
  @DISPID(6)
  public abstract IJHProgramPositionList getExecutionPoint(Object p0);
  
  @VTID(13)
  @DISPID(8)
  public abstract IJHCutterLocationList getCutterLocation(int p0);
  
  @VTID(14)
  @DISPID(9)
  public abstract void setOverrideFeed(int p0);
  
  @VTID(15)
  @DISPID(10)
  public abstract void setOverrideRapid(int p0);
  
  @VTID(16)
  @DISPID(11)
  public abstract void setOverrideSpeed(int p0);
  
  @VTID(17)
  @DISPID(12)
  public abstract DNC_EXEC_MODE getExecutionMode();
}
