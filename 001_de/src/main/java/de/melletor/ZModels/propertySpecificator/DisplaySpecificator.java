/*
 * Supplies display settings as a java.util.Properties set.
 */
package de.melletor.ZModels.propertySpecificator;

import java.util.Properties;

public interface DisplaySpecificator
{
   public Properties getDisplayProperties ();
}
