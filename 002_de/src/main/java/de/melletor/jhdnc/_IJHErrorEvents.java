/*
 * Reports errors raised and cleared: onError passes group, number, class, text and channel, while
 * onErrorCleared identifies the error only by number and channel.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

@IID("{0FA1289F-60AC-4B52-B1AF-E3B9B355F2D8}")
public abstract interface _IJHErrorEvents
  extends Com4jObject
{
  @VTID(3)
  public abstract void onError(DNC_ERROR_GROUP group, int number, DNC_ERROR_CLASS errorClass, String text, int channel);
  
  @VTID(4)
  public abstract void onErrorCleared(int number, int channel);
}
