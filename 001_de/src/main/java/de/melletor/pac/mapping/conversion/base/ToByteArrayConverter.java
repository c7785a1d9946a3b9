/*
 * Builds a Byte array from one value or an object array, converting each element with
 * ToByteConverter.
 */
package de.melletor.pac.mapping.conversion.base;

import de.melletor.pac.mapping.conversion.Converter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ToByteArrayConverter implements Converter<Byte[]> {
    @Override
    public Byte[] convert(Object sourceValue) {
        Converter<Byte> converter = new ToByteConverter();

        // A scalar such as "7" becomes the one-element array {7}.
        if (!sourceValue.getClass().isArray()) {
            return new Byte[]{converter.convert(sourceValue)};
        }

        // If one element cannot be parsed, the exception aborts the whole call and no partial
        // array is returned.
        List<Object> sourceList = Arrays.asList((Object[]) sourceValue);
        List<Byte> resultList = new ArrayList<>();

        for (Object item : sourceList) {
            resultList.add(converter.convert(item));
        }

        return resultList.toArray(new Byte[resultList.size()]);
    }

    @Override
    public String getName() {
        return "ToByteArrayConverter";
    }
}
