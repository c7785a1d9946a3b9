package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

/**
 * Program block position info
 */
@IID("{6216D57D-678F-49DF-AD29-C00CC0C6AF62}")
public abstract interface IJHProgramPosition
  extends Com4jObject
{
  /**
   * Return program name
   */
  @DISPID(1)
  @VTID(7)
  public abstract String programName();
  
  /**
   * Return block number
   */
  @DISPID(2)
  @VTID(8)
  public abstract int blockNumber();
  
  /**
   * Return block content
   */
  @DISPID(3)
  @VTID(9)
  public abstract String blockContent();
}
