package de.melletor.ZModels.Get;

import de.melletor.ZModels.ZBooleanArrayModel;

/**
 * This interface is to-be-published for array 
 * models. It contains all Methods of the ZArrayModels.
 * 
 */
public interface ZBooleanArrayGet extends ZArrayGet, ZBooleanArrayModel
{
    /**
    *   Return the boolean array typeof boolean.
    */
   public boolean[] getBooleanArray();

   /**
    *   Return the boolean at an index of this array typeof boolean.
    */
   public boolean getBooleanValue( int index ) throws ArrayIndexOutOfBoundsException;
}
