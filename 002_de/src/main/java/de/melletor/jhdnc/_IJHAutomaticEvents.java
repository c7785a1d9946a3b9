/*
 * Callback interface for program status and DNC mode changes. Slot 3 follows the three IUnknown
 * methods, so these callbacks start directly after them.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

@IID("{41E1B1C0-D124-4C92-82EC-BAAFD560125A}")
public abstract interface _IJHAutomaticEvents
  extends Com4jObject
{
  @VTID(3)
  public abstract void onProgramStatusChanged(DNC_EVT_PROGRAM status);
  
  @VTID(4)
  public abstract void onDncModeChanged(DNC_MODE mode);
}
