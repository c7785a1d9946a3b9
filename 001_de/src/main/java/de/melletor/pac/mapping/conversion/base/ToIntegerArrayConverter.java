/*
 * Builds an Integer array from one value or an object array, converting each element with
 * ToIntegerConverter.
 */
package de.melletor.pac.mapping.conversion.base;

import de.melletor.pac.mapping.conversion.Converter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ToIntegerArrayConverter implements Converter<Integer[]> {
    @Override
    public Integer[] convert(Object sourceValue) {
        Converter<Integer> converter = new ToIntegerConverter();

        // A scalar such as "5" becomes {5}; a null value fails on getClass.
        if (!sourceValue.getClass().isArray()) {
            return new Integer[]{converter.convert(sourceValue)};
        }

        // The cast requires an array of objects; elements keep their order, and an empty array
        // gives an empty result.
        List<Object> sourceList = Arrays.asList((Object[]) sourceValue);
        List<Integer> resultList = new ArrayList<>();

        for (Object item : sourceList) {
            resultList.add(converter.convert(item));
        }

        return resultList.toArray(new Integer[resultList.size()]);
    }

    @Override
    public String getName() {
        return "ToIntegerArrayConverter";
    }
}
