package de.melletor.ZModels.Get;

/**
 * This interface is to-be-published for array 
 * models. It contains all Methods of the ZArrayModels.
 * 
 */
public interface ZArrayGet extends ZGet
{
    /**
    Return the length of the array.
     */
    public int getArrayLength();


}
