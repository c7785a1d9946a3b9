/*
 * Builds a Float array from one value or an object array, converting each element with
 * ToFloatConverter.
 */
package de.melletor.pac.mapping.conversion.base;

import de.melletor.pac.mapping.conversion.Converter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ToFloatArrayConverter implements Converter<Float[]> {
    @Override
    public Float[] convert(Object sourceValue) {
        Converter<Float> converter = new ToFloatConverter();

        // A scalar such as 2 becomes the one-element array {2.0f}.
        if (!sourceValue.getClass().isArray()) {
            return new Float[]{converter.convert(sourceValue)};
        }

        // Elements convert in their original order; the first failure stops the loop and
        // propagates.
        List<Object> sourceList = Arrays.asList((Object[]) sourceValue);
        List<Float> resultList = new ArrayList<>();

        for (Object item : sourceList) {
            resultList.add(converter.convert(item));
        }

        return resultList.toArray(new Float[resultList.size()]);
    }

    @Override
    public String getName() {
        return "ToFloatArrayConverter";
    }
}
