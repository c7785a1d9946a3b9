/*
 * Passes an IJHRemoteErrorEntry to the receiver when the COM side requests that this entry be
 * removed.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

@IID("{750585F1-59F3-425C-AEA0-97C1E971A9F0}")
public abstract interface _IJHRemoteErrorEvents
  extends Com4jObject
{
  @VTID(3)
  public abstract void onRemoveRequest(IJHRemoteErrorEntry entry);
}
