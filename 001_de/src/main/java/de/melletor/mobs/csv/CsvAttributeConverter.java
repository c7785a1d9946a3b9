/*
 * Converts single CSV field text to typed values and typed values back to field text, as the
 * string hooks of an AttributeConverter. convertToString wraps strings and dates in double quotes
 * with backslash escaping, and characters in single quotes. convertFromString expects text whose
 * surrounding double quotes CsvParser has already removed, but still accepts the single-quoted
 * character form. Dates go through the inherited getDateFormat in both directions.
 */
package de.melletor.mobs.csv;

import de.melletor.mobs.AttributeConverter;

import java.text.ParseException;
import java.util.Date;

public class CsvAttributeConverter extends AttributeConverter {
	//C'TORS

	public CsvAttributeConverter() {
		super();
	}

	protected Object convertFromString(String data, Class<?> destinationType) throws ParseException {
		// Empty text yields null whatever the destination type, before any type is checked, so an
		// empty field reads back as null.
		if (data.length() == 0) {
			return null;
		} else {
			if (destinationType.equals(String.class)) {
				return data;
			}
			if (destinationType.equals(Date.class)) {
				return getDateFormat().parse(data);
			}
			if (destinationType.equals(Character.class) || destinationType.equals(char.class)) {
				if (data.length() == 0) {
					return new Character((char) 0);
				} else if (data.length() == 1) {
					return new Character(data.charAt(0));
				} else if (data.length() == 3 && data.charAt(0) == '\'' && data.charAt(2) == '\'') {
					return new Character(data.charAt(1));
				} else {
					// Any other length fails, e.g. "ab" has length 2, matches neither branch and
					// throws with offset 0.
					throw new ParseException("Cannot convert " + data + " to char", 0);
				}
			}
			if (destinationType.equals(Boolean.class) || destinationType.equals(boolean.class)) {
				// Boolean.valueOf gives true only for "true" in any case; any other text becomes
				// false instead of failing.
				return Boolean.valueOf(data);
			}
			if (destinationType.equals(Short.class) || destinationType.equals(short.class)) {
				// The numeric valueOf calls throw NumberFormatException, not ParseException, on
				// text such as "12x".
				return Short.valueOf(data);
			}
			if (destinationType.equals(Integer.class) || destinationType.equals(int.class)) {
				return Integer.valueOf(data);
			}
			if (destinationType.equals(Long.class) || destinationType.equals(long.class)) {
				return Long.valueOf(data);
			}
			if (destinationType.equals(Float.class) || destinationType.equals(float.class)) {
				return Float.valueOf(data);
			}
			if (destinationType.equals(Double.class) || destinationType.equals(double.class)) {
				return Double.valueOf(data);
			}
			//---if types are added here, please also add them to convertToString
			return data;
		}
	}

	/**
	 * The branch is picked by the declared dataType compared by identity, and data is cast to that
	 * type.
	 */
	protected String convertToString(Object data, Class<?> dataType) {
		if (dataType == String.class) {
			// Escaping keeps embedded quotes from ending the field early; CsvParser takes the
			// character after a backslash literally when reading it back.
			return "\"" + escape((String) data) + "\"";
		}
		if (dataType == Date.class) {
			return "\"" + getDateFormat().format((Date) data) + "\"";
		}
		if (dataType == Character.class || dataType == char.class) {
			// Single quotes produce the three-character form that convertFromString turns back
			// into the character.
			return "\'" + ((Character) data).charValue() + "\'";
		}
		if (dataType == Boolean.class || dataType == boolean.class) {
			return ((Boolean) data).booleanValue() ? "true" : "false";
		}
		//---if types are added here, please also add them to convertFromString
		return data.toString();
	}

	/**
	 * Runs two passes: the first doubles every backslash, the second puts a backslash before every
	 * double quote. Backslashes go first so the ones added for quotes are not doubled again.
	 * Example: a\"b becomes a\\"b after pass one and a\\\"b after pass two.
	 */
	private static String escape(String data) {
		String result = "";
		int oldpos = 0;
		int pos;
		while ((pos = data.indexOf('\\', oldpos)) != -1) {
			result += data.substring(oldpos, pos) + "\\\\";
			oldpos = pos + 1;
			// Stops when the match was the last character, leaving no tail to append.
			if (oldpos >= data.length()) {
				break;
			}
		}
		// oldpos above zero means at least one backslash was found; only then does the escaped
		// text become the input of the second pass, otherwise data stays unchanged.
		if (oldpos > 0) {
			if (oldpos < data.length()) {
				result += data.substring(oldpos);
			}
			data = result;
			result = "";
		}
		oldpos = 0;
		while ((pos = data.indexOf('\"', oldpos)) != -1) {
			result += data.substring(oldpos, pos) + "\\\"";
			oldpos = pos + 1;
			if (oldpos >= data.length()) {
				break;
			}
		}
		// With no quotes, data already holds the first pass result and is returned as is.
		if (oldpos == 0) //---no double quotes found in data
		{
			return data;
		}
		if (oldpos < data.length()) {
			result += data.substring(oldpos);
		}
		return result;
	}
}
