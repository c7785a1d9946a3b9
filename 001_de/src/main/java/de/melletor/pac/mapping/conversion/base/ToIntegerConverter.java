/*
 * Produces an Integer from a number, a Boolean mapped to an integer through ConverterUtil, or
 * numeric text.
 */
package de.melletor.pac.mapping.conversion.base;

import de.melletor.pac.mapping.conversion.Converter;
import de.melletor.pac.mapping.conversion.ConverterUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Locale;

public class ToIntegerConverter implements Converter<Integer> {
    @Override
    public Integer convert(Object sourceValue) {
        if (Number.class.isAssignableFrom(sourceValue.getClass())) {
            // Fractions truncate toward zero and wider values wrap: 7.9 gives 7, and the long
            // 3000000000 gives -1294967296.
            return ((Number) sourceValue).intValue();
        } else if (sourceValue instanceof Boolean) {
            return ConverterUtil.convertBooleanToInt((Boolean) sourceValue).intValue();
        }

        try {
            // Parsing stops at the first character that cannot belong to a US-formatted number, so
            // "42px" gives 42.
            return DecimalFormat.getInstance(Locale.US).parse(sourceValue.toString()).intValue();
        } catch (ParseException e) {
            throw new UnsupportedOperationException("Unable to convert '" + sourceValue + "' to Integer.", e);
        }
    }

    @Override
    public String getName() {
        return "ToIntegerConverter";
    }
}
