/*
 * Renders a value as text with its own toString, so numbers carry no locale formatting: 1234.5
 * gives "1234.5" and Boolean.TRUE gives "true".
 */
package de.melletor.pac.mapping.conversion.base;

import de.melletor.pac.mapping.conversion.Converter;

public class ToStringConverter implements Converter<String> {
    @Override
    public String convert(Object sourceValue) {
        if (Number.class.isAssignableFrom(sourceValue.getClass())) {
            return ((Number) sourceValue).toString();
        } else if (sourceValue instanceof Boolean) {
            return Boolean.toString((Boolean) sourceValue);
        }

        return sourceValue.toString();
    }

    @Override
    public String getName() {
        return "ToStringConverter";
    }
}
