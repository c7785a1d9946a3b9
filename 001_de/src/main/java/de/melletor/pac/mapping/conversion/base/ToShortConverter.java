/*
 * Narrows a number, a Boolean mapped to an integer through ConverterUtil, or numeric text to a
 * Short.
 */
package de.melletor.pac.mapping.conversion.base;

import de.melletor.pac.mapping.conversion.Converter;
import de.melletor.pac.mapping.conversion.ConverterUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Locale;

public class ToShortConverter implements Converter<Short> {
    @Override
    public Short convert(Object sourceValue) {
        if (Number.class.isAssignableFrom(sourceValue.getClass())) {
            // Only the low 16 bits survive: 40000 becomes -25536.
            return ((Number) sourceValue).shortValue();
        } else if (sourceValue instanceof Boolean) {
            return ConverterUtil.convertBooleanToInt((Boolean) sourceValue).shortValue();
        }

        try {
            // US-formatted text such as "1,024" parses to 1024 before narrowing; text that does
            // not start with a number fails.
            return DecimalFormat.getInstance(Locale.US).parse(sourceValue.toString()).shortValue();
        } catch (ParseException e) {
            throw new UnsupportedOperationException("Unable to convert '" + sourceValue + "' to Short.", e);
        }
    }

    @Override
    public String getName() {
        return "ToShortConverter";
    }
}
