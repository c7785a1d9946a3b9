package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

/**
 * IJHRemoteError interface
 * 
 * Access to remote errors
 */
@IID("{36CEE569-A706-42A0-ABA2-D5B2F51486E9}")
public abstract interface IJHRemoteError
  extends Com4jObject
{
  /**
   * Create a remote error entry
   */
  @DISPID(1)
  @VTID(7)
  public abstract IJHRemoteErrorEntry createEntry(int number,
                                                  DNC_ERROR_CLASS _class,
                                                  String text);
}
