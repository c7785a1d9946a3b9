package de.melletor.ZModels.Get;

import de.melletor.ZModels.ZLongModel;

/**
 * This interface is to-be-published for
 * models. It contains all Methods of the ZModels.
 * 
 */
public interface ZLongGet extends ZNumberGet, ZLongModel
{
   /**
    *   Return the value typeof long.
    */
   public long getLongValue();


}
