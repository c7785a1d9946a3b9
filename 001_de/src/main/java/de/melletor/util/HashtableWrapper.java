/*
 * Adapts a Hashtable to PropertyProvider: each getter looks the key up and returns the caller's
 * default when the key is absent or the stored value is not of the requested type.
 */
package de.melletor.util;

import java.util.Hashtable;

public class HashtableWrapper implements PropertyProvider
{

  private Hashtable<?, ?> hash;

  public HashtableWrapper(Hashtable<?, ?> h)
  {
    hash = h;
  }

  public String getStringProperty(String key, String defaultValue)
  {
    Object o = hash.get(key);
    if (o == null)
    {
      return defaultValue;
    }
    String s = null;
    try
    {
      s = (String) o;
    }
    catch (ClassCastException e)
    {
      return defaultValue;
    }
    return s;
  }

  public double getDoubleProperty(String key, double defValue)
  {
    java.lang.Object o = hash.get(key);
    if (o == null)
    {
      return defValue;
    }
    Double d = null;
    try
    {
      // Only a stored Double is accepted; a Float or Integer is not converted, so defValue is
      // returned.
      d = (Double) o;
    }
    catch (ClassCastException e)
    {
      return defValue;
    }
    return d.doubleValue();
  }

}
