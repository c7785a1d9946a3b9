package de.melletor.ZModels.Get;

import de.melletor.ZModels.ZIntegerArrayModel;

/**
 * This interface is to-be-published for array
 * models. It contains all Methods of the ZArrayModels.
 * 
 */
public interface ZIntegerArrayGet extends ZArrayGet, ZIntegerArrayModel
{
    /**
    *   Return the int array typeof int.
    */
    public int[] getIntArray();
    /**
    *   Return the int at an index of this array typeof int.
    */
    public int getIntValue( int index ) throws ArrayIndexOutOfBoundsException;
}
