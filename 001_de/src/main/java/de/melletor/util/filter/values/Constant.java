package de.melletor.util.filter.values;

import javax.swing.RowFilter;

/**
 * Represents a constant value.
 */
public class Constant implements Value {

	/**
	 * The value.
	 */
	private final Object _value;

	/**
	 * Initializes the instance.
	 * 
	 * @param value
	 *            The value.
	 */
	public Constant(final Object value) {
		_value = value;
	}

	/**
	 * Returns the constant.
	 * 
	 * @inherit <p>
	 *          {@inheritDoc}
	 */
	@Override
	public Object getValue(final RowFilter.Entry<? extends Object, ? extends Object> entry) {
		return _value;
	}

	/**
	 * Returns the value; strings are quoted with inner quotes escaped.
	 * 
	 * @inherit <p>
	 *          {@inheritDoc}
	 */
	@Override
	public String toString() {
		if (_value != null) {
			if (_value instanceof String) {
				// Only double quotes are escaped: He said "hi" prints as "He said \"hi\"".
				return "\"" + ((String) _value).replace("\"", "\\\"") + "\"";
			}
		}
		// Null prints as null and numbers print unquoted, so both read differently from strings.
		return String.valueOf(_value);
	}

}
