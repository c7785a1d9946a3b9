/*
 * Adds a per-channel execution mode change callback at slot 8, directly after the slots 5 to 7 of
 * _IJHAutomaticEvents2.
 */
package de.melletor.jhdnc;

import com4j.IID;
import com4j.VTID;

@IID("{F620BABE-3BCC-468D-BDB7-4508793B28AB}")
public abstract interface _IJHAutomaticEvents3
  extends _IJHAutomaticEvents2
{
  @VTID(8)
  public abstract void onExecutionModeChanged(int channel, DNC_EXEC_MODE mode);
}
