/*
 * Subclass in this package of the util DuplicateItemException that only forwards its message.
 */
package de.melletor.pac;

public class DuplicateItemException extends de.melletor.util.exception.DuplicateItemException
{
    public DuplicateItemException(String info)
    {
            super(info);
    }

}
