/*
 * Builds a Date from a count of milliseconds since the epoch, an existing Date, or text holding
 * such a count.
 */
package de.melletor.pac.mapping.conversion.base;

import de.melletor.pac.mapping.conversion.Converter;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class ToDateConverter implements Converter<Date> {
    @Override
    public Date convert(Object sourceValue) {
        if (Number.class.isAssignableFrom(sourceValue.getClass())) {
            return new Date(((Number) sourceValue).longValue());
        } else if (sourceValue instanceof Date) {
            // The same Date instance is returned, so later changes to it show through the result.
            return (Date) sourceValue;
        }

        try {
            // Text is read as a US-formatted millisecond count, so "1,500" gives 1500 ms after the
            // epoch; text not starting with a number fails.
            return new Date(DecimalFormat.getInstance(Locale.US).parse(sourceValue.toString()).longValue());
        } catch (ParseException e) {
            throw new UnsupportedOperationException("Unable to convert '" + sourceValue + "' to Date.", e);
        }
    }

    @Override
    public String getName() {
        return "ToDateConverter";
    }
}
