package de.melletor.pac.mapping.conversion.base;

import de.melletor.pac.mapping.conversion.Converter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ToDoubleArrayConverter implements Converter<Double[]> {
    @Override
    public Double[] convert(Object sourceValue) {
        // A new element converter is made on every call, so no state is shared between calls.
        Converter<Double> converter = new ToDoubleConverter();

        if (!sourceValue.getClass().isArray()) {
            return new Double[]{converter.convert(sourceValue)};
        }

        List<Object> sourceList = Arrays.asList((Object[]) sourceValue);
        List<Double> resultList = new ArrayList<>();

        for (Object item : sourceList) {
            resultList.add(converter.convert(item));
        }

        return resultList.toArray(new Double[resultList.size()]);
    }

    @Override
    public String getName() {
        return "ToDoubleArrayConverter";
    }
}
