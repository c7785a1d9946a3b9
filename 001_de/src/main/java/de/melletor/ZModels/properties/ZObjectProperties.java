/*
 * Object properties: a cancel method name, plus string values stored and read by key.
 */
package de.melletor.ZModels.properties;

public interface ZObjectProperties extends ZProperties
{
   public String getCancelMethodName ();

   public String getProperty (String pKey);

   public void setProperty (String pKey, String pValue);
}
