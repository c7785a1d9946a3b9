/*
 * Delivers named data as two int arrays, addresses and values, passed in com4j Holder parameters
 * that the receiver reads through their value field.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.Holder;
import com4j.IID;
import com4j.VTID;

@IID("{C54463C4-F918-4743-86CC-23D004848691}")
public abstract interface _IJHPlcEvents
  extends Com4jObject
{
  @VTID(3)
  public abstract void onPlcData(String name, Holder<int[]> addresses, Holder<int[]> values);
}
