/*
 * Signals with no arguments that axis positions are available, so the positions themselves must be
 * read through another call.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

@IID("{70676A76-4993-43F4-95AB-81363DDB6C6E}")
public abstract interface _IJHAxesPositionStreamingEvents
  extends Com4jObject
{
  @VTID(3)
  public abstract void onAxesPositionsAvailable();
}
