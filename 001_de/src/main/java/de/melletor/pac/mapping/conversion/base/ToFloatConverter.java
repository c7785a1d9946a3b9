/*
 * Produces a Float from a number, a Boolean mapped to an integer through ConverterUtil, or numeric
 * text.
 */
package de.melletor.pac.mapping.conversion.base;

import de.melletor.pac.mapping.conversion.Converter;
import de.melletor.pac.mapping.conversion.ConverterUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Locale;

public class ToFloatConverter implements Converter<Float> {
    @Override
    public Float convert(Object sourceValue) {
        if (Number.class.isAssignableFrom(sourceValue.getClass())) {
            // Wider values may lose precision: the long 16777217 becomes 16777216.0f.
            return ((Number) sourceValue).floatValue();
        } else if (sourceValue instanceof Boolean) {
            return ConverterUtil.convertBooleanToInt((Boolean) sourceValue).floatValue();
        }

        try {
            // Text is first parsed with US symbols into a Long or Double and then rounded to
            // float, so "0.1" gives the float nearest 0.1.
            return DecimalFormat.getInstance(Locale.US).parse(sourceValue.toString()).floatValue();
        } catch (ParseException e) {
            throw new UnsupportedOperationException("Unable to convert '" + sourceValue + "' to Float.", e);
        }
    }

    @Override
    public String getName() {
        return "ToFloatConverter";
    }
}
