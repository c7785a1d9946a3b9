/*
 * Notifies the receiver of machine state changes through one callback that carries a
 * DNC_EVT_STATE.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

@IID("{F2BBDFA1-5448-4CA2-98ED-891FBD86D391}")
public abstract interface _IJHMachineEvents2
  extends Com4jObject
{
  @VTID(3)
  public abstract void onStateChanged(DNC_EVT_STATE state);
}
