/*
 * Reports keyboard unlock requests, and state or focus changes of GUI processes identified by
 * process name and state text.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

@IID("{87E9BF01-EC2A-4368-9615-720F95651409}")
public abstract interface _IJHTestEvents
  extends Com4jObject
{
  @VTID(3)
  public abstract void onRequestUnlockKeyboard();
  
  @VTID(4)
  public abstract void onGuiProcessStateChanged(String processName, String state);
  
  @VTID(5)
  public abstract void onGuiProcessGotFocus(String processName);
}
