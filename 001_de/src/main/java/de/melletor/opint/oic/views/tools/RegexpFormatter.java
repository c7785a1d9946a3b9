package de.melletor.opint.oic.views.tools;

import java.text.ParseException;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.text.DefaultFormatter;

/**
 * A formatter that accepts only text matching the whole of a regular expression.
 */
public class RegexpFormatter extends DefaultFormatter {

    private static final long serialVersionUID = 1L;

    private final Pattern _pattern;

    /**
     * @param pattern
     *            the regular expression the text must match
     * @throws PatternSyntaxException
     *             if the pattern is not a valid regular expression
     */
    public RegexpFormatter(String pattern) throws PatternSyntaxException {
        _pattern = Pattern.compile(pattern);
    }

    /**
     * @throws ParseException
     *             if the text does not match the pattern
     */
    @Override
    public Object stringToValue(String text) throws ParseException {
        if (!_pattern.matcher(text).matches()) {
            throw new ParseException("\"" + text + "\" does not match " + _pattern.pattern(), 0);
        }
        return super.stringToValue(text);
    }
}
