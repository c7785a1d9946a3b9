/*
 * Reads PAC.DEO.ForceRecompilation; only "true" in any letter case enables it, and any failure
 * yields false.
 */
package de.melletor.pac.deo;

import de.melletor.util.PropertyHelper;

public class DeoConfig
{
  public static boolean forceDeoRecompilation()
  {
    try
    {
      return Boolean.parseBoolean(PropertyHelper.getProperty("PAC.DEO.ForceRecompilation", "false"));
    }
    catch (final Exception e)
    {
      return false;
    }
  }
}
