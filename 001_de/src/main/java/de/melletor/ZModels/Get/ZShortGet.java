package de.melletor.ZModels.Get;

import de.melletor.ZModels.ZShortModel;

/**
 * This interface is to-be-published for 
 * models. It contains all Methods of the ZModels.
 * 
 */
public interface ZShortGet extends ZNumberGet, ZShortModel
{
   /**
    *   Return the value typeof short.
    */
   public short getShortValue();


}
