package de.melletor.ZModels.Get;

import de.melletor.ZModels.ZByteArrayModel;

/**
 * This interface is to-be-published for array 
 * models. It contains all Methods of the ZArrayModels.
 * 
 */
public interface ZByteArrayGet extends ZArrayGet, ZByteArrayModel
{
    /**
    *   Return the byte array typeof byte. Special: null values isn't allowed.
    */
   public byte[] getByteArray();

   /**
    *   Return the byte at an index of this array typeof byte. Special: null values isn't allowed.
    */
   public byte getByteValue( int index ) throws ArrayIndexOutOfBoundsException;
}
