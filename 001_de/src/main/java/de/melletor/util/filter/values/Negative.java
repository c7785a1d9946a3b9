package de.melletor.util.filter.values;

import javax.swing.RowFilter;

/**
 * Negates a numeric value.
 */
public class Negative implements Value {

	/**
	 * The value.
	 */
	private final Value _value;

	/**
	 * Initializes the instance.
	 * 
	 * @param value
	 *            The value.
	 */
	public Negative(final Value value) {
		_value = value;
	}

	/**
	 * Returns the negative value.
	 * 
	 * @inherit <p>
	 *          {@inheritDoc}
	 */
	@Override
	public Object getValue(final RowFilter.Entry<? extends Object, ? extends Object> entry) {
		// Only Number results are accepted. A string operand fails with ClassCastException and
		// null fails with NullPointerException; neither is parsed as the binary operators do.
		return -((Number) _value.getValue(entry)).doubleValue();
	}

	/**
	 * Returns the negation expression.
	 * 
	 * @inherit <p>
	 *          {@inheritDoc}
	 * @return -{0}
	 */
	@Override
	public String toString() {
		return "-" + _value;
	}

}
