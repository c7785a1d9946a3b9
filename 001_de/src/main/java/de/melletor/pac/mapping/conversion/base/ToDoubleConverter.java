/*
 * Produces a Double from a number, a Boolean mapped to an integer through ConverterUtil, or
 * numeric text.
 */
package de.melletor.pac.mapping.conversion.base;

import de.melletor.pac.mapping.conversion.Converter;
import de.melletor.pac.mapping.conversion.ConverterUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Locale;

public class ToDoubleConverter implements Converter<Double> {
    @Override
    public Double convert(Object sourceValue) {
        if (Number.class.isAssignableFrom(sourceValue.getClass())) {
            return ((Number) sourceValue).doubleValue();
        } else if (sourceValue instanceof Boolean) {
            return ConverterUtil.convertBooleanToInt((Boolean) sourceValue).doubleValue();
        }

        try {
            // The comma is the grouping mark and the dot the decimal mark whatever the default
            // locale, so "1,234.5" gives 1234.5; text starting with a non-digit such as "abc"
            // raises ParseException, rethrown below.
            return DecimalFormat.getInstance(Locale.US).parse(sourceValue.toString()).doubleValue();
        } catch (ParseException e) {
            throw new UnsupportedOperationException("Unable to convert '" + sourceValue + "' to Double.", e);
        }
    }

    @Override
    public String getName() {
        return "ToDoubleConverter";
    }
}
