/*
 * Stand-in for corejava.Format, the printf helper of the book "Core Java" (not on Maven Central).
 * Only the members the project calls: new Format(String).form(long | double | char | String).
 * The format string is a printf pattern like "%8.2f"; the work is handed on to String.format.
 */
package corejava;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats one value with a printf pattern: prefix text, one "%[flags][width][.precision]type"
 * conversion (d, i, o, x, X, f, e, E, g, G, s, c) and suffix text.
 */
public class Format {

	private static final Pattern CONVERSION = Pattern.compile("%([-+ 0#]*)(\\d*)(\\.\\d+)?([diouxXfeEgGsc])");

	private final String _prefix;

	private final String _spec;

	private final char _type;

	private final String _suffix;

	/**
	 * @param format the printf pattern
	 * @throws IllegalArgumentException if it holds no conversion
	 */
	public Format(String format) {
		Matcher m = CONVERSION.matcher(format);
		if (!m.find()) {
			throw new IllegalArgumentException("No conversion in format " + format);
		}
		_prefix = format.substring(0, m.start()).replace("%%", "%");
		_suffix = format.substring(m.end()).replace("%%", "%");
		_type = m.group(4).charAt(0);
		String precision = m.group(3) == null ? "" : m.group(3);
		_spec = "%" + m.group(1) + m.group(2) + precision;
	}

	public String form(long x) {
		switch (_type) {
		case 'f': case 'e': case 'E': case 'g': case 'G':
			return form((double) x);
		case 's':
			return form(Long.toString(x));
		case 'c':
			return form((char) x);
		default:
			String spec = _spec.replaceAll("\\.\\d+", "");
			char type = (_type == 'i' || _type == 'u') ? 'd' : _type;
			return _prefix + String.format(Locale.US, spec + type, x) + _suffix;
		}
	}

	public String form(double x) {
		switch (_type) {
		case 'f': case 'e': case 'E': case 'g': case 'G':
			return _prefix + String.format(Locale.US, _spec + _type, x) + _suffix;
		case 's':
			return form(Double.toString(x));
		default:
			return form((long) x);
		}
	}

	public String form(char c) {
		if (_type == 'c' || _type == 's') {
			return _prefix + String.format(Locale.US, _spec.replaceAll("\\.\\d+", "") + "c", c) + _suffix;
		}
		return form((long) c);
	}

	public String form(String s) {
		return _prefix + String.format(Locale.US, _spec + "s", s) + _suffix;
	}
}
