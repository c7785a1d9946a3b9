/*
 * Builds a String array from one value or an object array, converting each element with
 * ToStringConverter.
 */
package de.melletor.pac.mapping.conversion.base;

import de.melletor.pac.mapping.conversion.Converter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ToStringArrayConverter implements Converter<String[]> {
    @Override
    public String[] convert(Object sourceValue) {
        Converter<String> converter = new ToStringConverter();

        // A scalar such as 3 becomes {"3"}.
        if (!sourceValue.getClass().isArray()) {
            return new String[]{converter.convert(sourceValue)};
        }

        // A nested array element is turned into text with its own toString; any null element fails
        // on getClass.
        List<Object> sourceList = Arrays.asList((Object[]) sourceValue);
        List<String> resultList = new ArrayList<>();

        for (Object item : sourceList) {
            resultList.add(converter.convert(item));
        }

        return resultList.toArray(new String[resultList.size()]);
    }

    @Override
    public String getName() {
        return "ToStringArrayConverter";
    }
}
