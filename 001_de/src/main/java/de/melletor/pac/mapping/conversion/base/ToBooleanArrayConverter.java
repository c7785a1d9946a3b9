/*
 * Converts a single value or an object array into a Boolean array, sending each element through
 * ToBooleanConverter.
 */
package de.melletor.pac.mapping.conversion.base;

import de.melletor.pac.mapping.conversion.Converter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ToBooleanArrayConverter implements Converter<Boolean[]> {
    @Override
    public Boolean[] convert(Object sourceValue) {
        Converter<Boolean> converter = new ToBooleanConverter();

        // A non-array value is wrapped, so "yes" becomes {true}; a null value fails here on
        // getClass.
        if (!sourceValue.getClass().isArray()) {
            return new Boolean[]{converter.convert(sourceValue)};
        }

        // The cast requires an array of objects; elements keep their order, and an empty array
        // yields an empty result.
        List<Object> sourceList = Arrays.asList((Object[]) sourceValue);
        List<Boolean> resultList = new ArrayList<>();

        for (Object item : sourceList) {
            resultList.add(converter.convert(item));
        }

        return resultList.toArray(new Boolean[resultList.size()]);
    }

    @Override
    public String getName() {
        return "ToBooleanArrayConverter";
    }
}
