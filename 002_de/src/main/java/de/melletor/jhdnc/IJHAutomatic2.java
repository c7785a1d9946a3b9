/*
 * Extends the automatic-mode interface with preset storage, setting the execution mode, and a
 * program start that takes an optional second argument.
 */
package de.melletor.jhdnc;

import com4j.DISPID;
import com4j.IID;
import com4j.Optional;
import com4j.VTID;

@IID("{F7D0D8D6-CCDE-4A38-821B-7DA726DD40F2}")
public abstract interface IJHAutomatic2
  extends IJHAutomatic
{
  /**
   * Vtable slots continue at 18, right after the base interface's last slot of 17, so the
   * declaration order must match the native interface.
   */
  @VTID(18)
  @DISPID(13)
  public abstract void storePreset(int p0, int p1, IJHAxisPositionList p2, IJHAxisPositionList p3, IJHAxisPositionList p4);
  
  @VTID(19)
  @DISPID(14)
  public abstract void setExecutionMode(DNC_EXEC_MODE p0);
  
  @VTID(20)
  @DISPID(15)
  public abstract void startProgram(String p0, @Optional Object p1);
}
