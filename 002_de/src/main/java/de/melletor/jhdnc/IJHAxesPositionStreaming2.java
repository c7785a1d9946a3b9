/*
 * Extends position streaming with one switch for a simulation turbo mode, at slot 16 after the
 * base interface.
 */
package de.melletor.jhdnc;

import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

@IID("{75052454-2A53-4F6C-BB0D-78E9C60CF121}")
public abstract interface IJHAxesPositionStreaming2
  extends IJHAxesPositionStreaming
{
  @VTID(16)
  @DISPID(10)
  public abstract void activateSimulationTurboMode(boolean p0);
}
