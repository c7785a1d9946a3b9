package de.melletor.ZModels.Get;

import de.melletor.ZModels.ZDoubleArrayModel;

/**
 * This interface is to-be-published for array
 * models. It contains all Methods of the ZArrayModels.
 * 
 */
public interface ZDoubleArrayGet extends ZArrayGet, ZDoubleArrayModel
{
    /**
    *   Return the double array typeof double. Special: null values isn't allowed.
    */
   public double[] getDoubleArray();

   /**
    *   Return the double at an index of this array typeof double. Special: null values isn't allowed.
    */
   public double getDoubleValue( int index ) throws ArrayIndexOutOfBoundsException;
}
