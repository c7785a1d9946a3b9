/*
 * Narrows a number, a Boolean mapped through ConverterUtil, or numeric text to a Byte, and reports
 * unparseable text as UnsupportedOperationException.
 */
package de.melletor.pac.mapping.conversion.base;

import de.melletor.pac.mapping.conversion.Converter;
import de.melletor.pac.mapping.conversion.ConverterUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Locale;

public class ToByteConverter implements Converter<Byte> {
    @Override
    public Byte convert(Object sourceValue) {
        if (Number.class.isAssignableFrom(sourceValue.getClass())) {
            // Narrowing keeps only the low eight bits: 300 becomes 44.
            return ((Number) sourceValue).byteValue();
        } else if (sourceValue instanceof Boolean) {
            return ConverterUtil.convertBooleanToInt((Boolean) sourceValue).byteValue();
        }

        try {
            // Parsing uses US symbols and stops at the first non-numeric character, so "1,000"
            // reads as 1000 and wraps to -24, while "3.9" truncates to 3.
            return DecimalFormat.getInstance(Locale.US).parse(sourceValue.toString()).byteValue();
        } catch (ParseException e) {
            throw new UnsupportedOperationException("Unable to convert '" + sourceValue + "' to Byte.", e);
        }
    }

    @Override
    public String getName() {
        return "ToByteConverter";
    }
}
