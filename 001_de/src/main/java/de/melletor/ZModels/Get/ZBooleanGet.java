package de.melletor.ZModels.Get;

import de.melletor.ZModels.ZBooleanModel;

/**
 * This interface is to-be-published for 
 * models. It contains all Methods of the ZModels.
 * 
 */
public interface ZBooleanGet extends ZGet, ZBooleanModel
{
   /**
    *   Return the value typeof boolean.
    */
   public boolean getBooleanValue();


}
