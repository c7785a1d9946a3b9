/*
 * Method properties: enabled and visible flags plus a multi-language name.
 */
package de.melletor.ZModels.properties;

import de.melletor.ZModels.ZMultiLanguageModel;

public interface ZMethodProperties extends ZProperties
{
   public boolean isEnabled ();

   public boolean isVisible ();

   public ZMultiLanguageModel getName ();
}
