/*
 * Pass-through converter that the factory returns for unregistered targets: convert hands back the
 * given object itself, null included.
 */
package de.melletor.pac.mapping.conversion.base;

import de.melletor.pac.mapping.conversion.Converter;

public class ObjectConverter implements Converter<Object> {
    @Override
    public Object convert(Object sourceValue) {
        return sourceValue;
    }

    @Override
    public String getName() {
        return "ObjectConverter";
    }
}
