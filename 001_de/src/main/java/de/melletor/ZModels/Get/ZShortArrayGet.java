package de.melletor.ZModels.Get;

import de.melletor.ZModels.ZShortArrayModel;

/**
 * This interface is to-be-published for array 
 * models. It contains all Methods of the ZArrayModels.
 * 
 */
public interface ZShortArrayGet extends ZArrayGet, ZShortArrayModel
{
    /**
    *   Return the short array typeof short. Special: null values isn't allowed.
    */
   public short[] getShortArray();

   /**
    *   Return the short at an index of this array typeof short. Special: null values isn't allowed.
    */
   public short getShortValue( int index ) throws ArrayIndexOutOfBoundsException;
}
