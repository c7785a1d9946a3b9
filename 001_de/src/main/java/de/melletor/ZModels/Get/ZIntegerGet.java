package de.melletor.ZModels.Get;

import de.melletor.ZModels.ZIntegerModel;

/**
 * This interface is to-be-published for
 * models. It contains all Methods of the ZModels.
 * 
 */
public interface ZIntegerGet extends ZNumberGet, ZIntegerModel
{
   /**
    *   Return the value typeof int.
    */
   public int getIntValue();


}
