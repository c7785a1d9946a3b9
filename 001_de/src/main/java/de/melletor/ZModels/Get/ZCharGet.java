package de.melletor.ZModels.Get;

import de.melletor.ZModels.ZCharModel;

/**
 * This interface is to-be-published for 
 * models. It contains all Methods of the ZModels.
 * 
 */
public interface ZCharGet extends ZGet, ZCharModel
{
   /**
    *   Return the value typeof char.
    */
   public char getCharValue();


}
