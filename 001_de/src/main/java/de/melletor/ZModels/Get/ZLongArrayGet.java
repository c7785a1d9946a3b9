package de.melletor.ZModels.Get;

import de.melletor.ZModels.ZLongArrayModel;

/**
 * This interface is to-be-published for array
 * models. It contains all Methods of the ZArrayModels.
 * 
 */
public interface ZLongArrayGet extends ZArrayGet, ZLongArrayModel
{
    /**
    *   Return the long array typeof long.
    */
    public long[] getLongArray();
    /**
    *   Return the long at an index of this array typeof long.
    */
    public long getLongValue( int index ) throws ArrayIndexOutOfBoundsException;
}
