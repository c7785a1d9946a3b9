package de.melletor.util.filter.values;

import javax.swing.RowFilter;

/**
 * Subtraktion.
 */
public class Subtraction implements Value {

	/**
	 * The first value.
	 */
	private final Value _value1;

	/**
	 * The second value.
	 */
	private final Value _value2;

	/**
	 * Subtraction.
	 * 
	 * @param operator1
	 *            The first operand from which operand2 is to be subtracted.
	 * @param operator2
	 *            The second operand to be subtracted.
	 */
	public Subtraction(final Value operator1, final Value operator2) {
		_value1 = operator1;
		_value2 = operator2;
	}

	/**
	 * Returns the difference of value1 and value2.
	 * 
	 * @inherit <p>
	 *          {@inheritDoc}
	 */
	@Override
	public Object getValue(final RowFilter.Entry<? extends Object, ? extends Object> entry) {
		Object value1 = _value1.getValue(entry);
		Object value2 = _value2.getValue(entry);
		// Operand order matters: value1 minus value2. Text is parsed as a double, so "5" - 2 gives
		// 3.0. Text that does not parse, or null, throws NumberFormatException instead of falling
		// back to concatenation.
		if (value1 instanceof Number) {
			if (value2 instanceof Number) {
				return ((Number) value1).doubleValue() - ((Number) value2).doubleValue();
			}
			return ((Number) value1).doubleValue() - Double.parseDouble(String.valueOf(value2));
		}
		if (value2 instanceof Number) {
			return Double.parseDouble(String.valueOf(value1)) - ((Number) value2).doubleValue();
		}
		return Double.parseDouble(String.valueOf(value1)) - Double.parseDouble(String.valueOf(value2));
	}

	/**
	 * Returns the subtraction expression.
	 * 
	 * @inherit <p>
	 *          {@inheritDoc}
	 * @return {0} - {1}
	 */
	@Override
	public String toString() {
		return _value1 + " - " + _value2;
	}
}
