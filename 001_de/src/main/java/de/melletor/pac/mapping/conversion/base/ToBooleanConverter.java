/*
 * Numbers count as true when above zero, so -1 and NaN give false; Booleans pass through
 * unchanged.
 */
package de.melletor.pac.mapping.conversion.base;

import de.melletor.pac.mapping.conversion.Converter;

public class ToBooleanConverter implements Converter<Boolean> {
    @Override
    public Boolean convert(Object sourceValue) {
        if (Number.class.isAssignableFrom(sourceValue.getClass())) {
            return ((Number) sourceValue).doubleValue() > 0;
        } else if (sourceValue instanceof Boolean) {
            return (Boolean) sourceValue;
        }

        // Other values count as true when their text is non-empty, so the string "false" (length
        // 5) gives true and "" gives false.
        return sourceValue.toString().length() > 0;
    }

    @Override
    public String getName() {
        return "ToBooleanConverter";
    }
}
