/*
 * Looks up a data entry object by a string key, through the single method at slot 7.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

@IID("{932CCA6F-11B3-470C-A399-5AED665A23A0}")
public abstract interface IJHDataAccess
  extends Com4jObject
{
  @VTID(7)
  @DISPID(1)
  public abstract IJHDataEntry getDataEntry(String p0);
}
