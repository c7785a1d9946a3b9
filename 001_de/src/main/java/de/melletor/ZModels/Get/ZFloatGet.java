package de.melletor.ZModels.Get;

import de.melletor.ZModels.ZFloatModel;

/**
 * This interface is to-be-published for
 * models. It contains all Methods of the ZModels.
 * 
 */
public interface ZFloatGet extends ZNumberGet, ZFloatModel
{
   /**
    *   Return the value typeof float.
    */
   public float getFloatValue();


}
