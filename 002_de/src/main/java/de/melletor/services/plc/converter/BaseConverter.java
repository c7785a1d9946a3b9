/*
 * Gives converters a default display text taken from the value's own toString.
 */
package de.melletor.services.plc.converter;

import de.melletor.services.plc.DataConverter;

public abstract class BaseConverter<T>
    implements DataConverter<T>
{

    public String toString(T value)
    {
        return value.toString();
    }
}
