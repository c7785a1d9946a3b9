package de.melletor.ZModels.Get;

import de.melletor.ZModels.ZByteModel;

/**
 * This interface is to-be-published for 
 * models. It contains all Methods of the ZModels.
 * 
 */
public interface ZByteGet extends ZNumberGet, ZByteModel
{
   /**
    *   Return the value typeof byte.
    */
   public byte getByteValue();


}
