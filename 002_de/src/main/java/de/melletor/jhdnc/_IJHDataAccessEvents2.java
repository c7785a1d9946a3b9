/*
 * Adds onData2 at slot 4, which passes a whole IJHDataEntry2List for one handle and time stamp
 * instead of a single value.
 */
package de.melletor.jhdnc;

import com4j.IID;
import com4j.VTID;

import java.util.Date;

@IID("{7BF533F3-04F8-495F-AAC7-BDA46BBA5686}")
public abstract interface _IJHDataAccessEvents2
  extends _IJHDataAccessEvents
{
  @VTID(4)
  public abstract void onData2(int handle, Date timeStamp, IJHDataEntry2List entries);
}
