package de.melletor.ZModels.Get;

import de.melletor.ZModels.ZStringModel;

/**
 * This interface is to-be-published for 
 * models. It contains all Methods of the ZModels.
 * 
 */
public interface ZStringGet extends ZGet, ZStringModel
{
   /**
    *   Return the value typeof String.
    */
   public String getStringValue();


}
