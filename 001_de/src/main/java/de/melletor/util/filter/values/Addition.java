package de.melletor.util.filter.values;

import javax.swing.RowFilter;

/**
 * Addition.
 */
public class Addition implements Value {

	/**
	 * The first value.
	 */
	private final Value _value1;

	/**
	 * The second value.
	 */
	private final Value _value2;

	/**
	 * Addition.
	 * 
	 * @param operator1
	 *            The first operand.
	 * @param operator2
	 *            The second operand.
	 */
	public Addition(final Value operator1, final Value operator2) {
		_value1 = operator1;
		_value2 = operator2;
	}

	/**
	 * Returns the sum of value1 and value2, or the concatenation of both if one of them is not numeric.
	 * 
	 * @inherit <p>
	 *          {@inheritDoc}
	 */
	@Override
	public Object getValue(final RowFilter.Entry<? extends Object, ? extends Object> entry) {
		// Both operands are evaluated before any type check, so both run even when the result ends
		// up as text.
		Object value1 = _value1.getValue(entry);
		Object value2 = _value2.getValue(entry);
		// Strings that parse as numbers are added numerically: "1" + "2" gives 3.0, not "12".
		try {
			if (value1 instanceof Number) {
				if (value2 instanceof Number) {
					return ((Number) value1).doubleValue() + ((Number) value2).doubleValue();
				}
				return ((Number) value1).doubleValue() + Double.parseDouble(String.valueOf(value2));
			}
			if (value2 instanceof Number) {
				return Double.parseDouble(String.valueOf(value1)) + ((Number) value2).doubleValue();
			}
			return Double.parseDouble(String.valueOf(value1)) + Double.parseDouble(String.valueOf(value2));
		} catch (final NumberFormatException e) {
			// Any operand that does not parse, including null (read as "null"), makes the result
			// text: 1 + "a" gives "1a".
			return String.valueOf(value1) + String.valueOf(value2);
		}
	}

	/**
	 * Returns the addition expression.
	 * 
	 * @inherit <p>
	 *          {@inheritDoc}
	 * @return {0} + {1}
	 */
	@Override
	public String toString() {
		return _value1 + " + " + _value2;
	}
}
