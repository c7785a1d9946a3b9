package de.melletor.ZModels.Get;

import de.melletor.ZModels.ZStringArrayModel;

/**
 * This interface is to-be-published for array 
 * models. It contains all Methods of the ZArrayModels.
 * 
 */
public interface ZStringArrayGet extends ZArrayGet, ZStringArrayModel
{
    /**
    *   Return the String array typeof String. Special: null values isn't allowed.
    */
   public String[] getStringArray();

   /**
    *   Return the String at an index of this array typeof String. Special: null values isn't allowed.
    */
   public String getStringValue( int index ) throws ArrayIndexOutOfBoundsException;
}
