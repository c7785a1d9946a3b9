/*
 * Produces a Long from a number, a Boolean mapped to an integer through ConverterUtil, a Date, or
 * numeric text, checked in that order.
 */
package de.melletor.pac.mapping.conversion.base;

import de.melletor.pac.mapping.conversion.Converter;
import de.melletor.pac.mapping.conversion.ConverterUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class ToLongConverter implements Converter<Long> {
    @Override
    public Long convert(Object sourceValue) {
        if (Number.class.isAssignableFrom(sourceValue.getClass())) {
            return ((Number) sourceValue).longValue();
        } else if (sourceValue instanceof Boolean) {
            return ConverterUtil.convertBooleanToInt((Boolean) sourceValue).longValue();
        } else if (sourceValue instanceof Date) {
            return ((Date) sourceValue).getTime();
        }

        try {
            // Text is parsed with US symbols and then truncated toward zero, so "-12.7" gives -12
            // and "1,000" gives 1000.
            return DecimalFormat.getInstance(Locale.US).parse(sourceValue.toString()).longValue();
        } catch (ParseException e) {
            throw new UnsupportedOperationException("Unable to convert '" + sourceValue + "' to Long.", e);
        }
    }

    @Override
    public String getName() {
        return "ToLongConverter";
    }
}
