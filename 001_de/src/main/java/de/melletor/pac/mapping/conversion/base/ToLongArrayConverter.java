/*
 * Builds a Long array from one value or an object array, converting each element with
 * ToLongConverter.
 */
package de.melletor.pac.mapping.conversion.base;

import de.melletor.pac.mapping.conversion.Converter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ToLongArrayConverter implements Converter<Long[]> {
    @Override
    public Long[] convert(Object sourceValue) {
        Converter<Long> converter = new ToLongConverter();

        // A scalar, including a Date, becomes a one-element array holding its converted value.
        if (!sourceValue.getClass().isArray()) {
            return new Long[]{converter.convert(sourceValue)};
        }

        // If one element fails to convert, the whole call throws and no partial array is returned.
        List<Object> sourceList = Arrays.asList((Object[]) sourceValue);
        List<Long> resultList = new ArrayList<>();

        for (Object item : sourceList) {
            resultList.add(converter.convert(item));
        }

        return resultList.toArray(new Long[resultList.size()]);
    }

    @Override
    public String getName() {
        return "ToLongArrayConverter";
    }
}
