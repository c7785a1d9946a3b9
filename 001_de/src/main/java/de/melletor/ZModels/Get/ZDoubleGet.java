package de.melletor.ZModels.Get;

import de.melletor.ZModels.ZDoubleModel;

/**
 * This interface is to-be-published for
 * models. It contains all Methods of the ZModels.
 * 
 */
public interface ZDoubleGet extends ZNumberGet, ZDoubleModel
{
   /**
    *   Return the value typeof double.
    */
   public double getDoubleValue();


}
