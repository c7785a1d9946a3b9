package com.obdavan.fieldtalk;

/**
 * Version information of the FieldTalk protocol library, created once by
 * <code>MbusMasterFunctions</code>.
 */
public class Version
{
  /**
   * Constructs a <code>Version</code> object.
   */
  public Version()
  {
  }
}
