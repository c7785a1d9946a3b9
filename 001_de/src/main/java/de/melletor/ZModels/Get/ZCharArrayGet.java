package de.melletor.ZModels.Get;

import de.melletor.ZModels.ZCharArrayModel;

/**
 * This interface is to-be-published for array
 * models. It contains all Methods of the ZArrayModels.
 * 
 */
public interface ZCharArrayGet extends ZArrayGet, ZCharArrayModel
{
    /**
    *   Return the char array typeof char. Special: null values isn't allowed.
    */
   public char[] getCharArray();

   /**
    *   Return the char at an index of this array typeof char. Special: null values isn't allowed.
    */
   public char getCharValue( int index ) throws ArrayIndexOutOfBoundsException;
}
