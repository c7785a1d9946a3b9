/*
 * Checked exception for an item that cannot be found, carrying only a message.
 */
package de.melletor.pac;

public class ItemNotFoundException extends Exception
{

    public ItemNotFoundException(String info)
    {
        super(info);

    }
}
