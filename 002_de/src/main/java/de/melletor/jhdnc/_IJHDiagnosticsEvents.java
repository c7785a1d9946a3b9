/*
 * Reports that creating a service file has finished, with an integer result code, through the
 * single callback at slot 3.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.IID;
import com4j.VTID;

@IID("{342F1196-02DA-4126-A27E-EEA70F92085E}")
public abstract interface _IJHDiagnosticsEvents
  extends Com4jObject
{
  @VTID(3)
  public abstract void onServiceFileCreated(int result);
}
