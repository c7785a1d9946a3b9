/*
 * Builds a Short array from one value or an object array, converting each element with
 * ToShortConverter.
 */
package de.melletor.pac.mapping.conversion.base;

import de.melletor.pac.mapping.conversion.Converter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ToShortArrayConverter implements Converter<Short[]> {
    @Override
    public Short[] convert(Object sourceValue) {
        Converter<Short> converter = new ToShortConverter();

        // A scalar such as "9" becomes {9}.
        if (!sourceValue.getClass().isArray()) {
            return new Short[]{converter.convert(sourceValue)};
        }

        // The cast requires an array of objects; elements keep their order, and an empty array
        // gives an empty result.
        List<Object> sourceList = Arrays.asList((Object[]) sourceValue);
        List<Short> resultList = new ArrayList<>();

        for (Object item : sourceList) {
            resultList.add(converter.convert(item));
        }

        return resultList.toArray(new Short[resultList.size()]);
    }

    @Override
    public String getName() {
        return "ToShortArrayConverter";
    }
}
