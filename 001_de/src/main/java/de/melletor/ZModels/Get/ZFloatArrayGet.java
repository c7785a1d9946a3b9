package de.melletor.ZModels.Get;

import de.melletor.ZModels.ZFloatArrayModel;

/**
 * This interface is to-be-published for array
 * models. It contains all Methods of the ZArrayModels.
 * 
 */
public interface ZFloatArrayGet extends ZArrayGet, ZFloatArrayModel
{
    /**
    *   Return the float array typeof float. Special: null values isn't allowed.
    */
   public float[] getFloatArray();

   /**
    *   Return the float at an index of this array typeof float. Special: null values isn't allowed.
    */
   public float getFloatValue( int index ) throws ArrayIndexOutOfBoundsException;
}
