/*
 * Checked exception for an item that is already present, carrying only a message.
 */
package de.melletor.pac;

public class ItemAlreadyFoundException extends Exception
{
    public ItemAlreadyFoundException(String info)
    {
        super(info);
    }

}
