/*
 * COM binding with a single call that hands one text to logging.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

@IID("{C334F96A-5DC1-4686-B6AB-4F308A79B1ED}")
public abstract interface IJHLoggingInternal
  extends Com4jObject
{
  /**
   * Write text to logging
   */
  @DISPID(1)
  @VTID(7)
  public abstract void output(String text);
}
