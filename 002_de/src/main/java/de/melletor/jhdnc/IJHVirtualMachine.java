/*
 * Controls a virtual machine over COM: turbo mode is switched on or off, its factor is set, and
 * axis positions per channel can be set, verified or read back.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

@IID("{EFA34725-E9C9-46FB-B97A-4B3EAC8B9988}")
public abstract interface IJHVirtualMachine
  extends Com4jObject
{
  @DISPID(1)
  @VTID(7)
  public abstract void activateTurboMode(boolean active);
  
  @DISPID(2)
  @VTID(8)
  public abstract void setTurboFactor(double factor);
  
  /**
   * Both positioning calls return an IJHPositioningResult; verifyPosition also takes the IJHToolId
   * to check the positions against.
   */
  @DISPID(3)
  @VTID(9)
  public abstract IJHPositioningResult setPosition(int channelId, IJHAxisPositionList positions);
  
  @DISPID(4)
  @VTID(10)
  public abstract IJHPositioningResult verifyPosition(int channelId, IJHAxisPositionList positions, IJHToolId toolId);
  
  @DISPID(5)
  @VTID(11)
  public abstract IJHAxisPositionList getPosition(int channelId);
}
