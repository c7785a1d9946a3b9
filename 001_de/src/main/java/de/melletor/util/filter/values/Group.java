package de.melletor.util.filter.values;

import javax.swing.RowFilter;

/**
 * Groups a value expression.
 */
public class Group implements Value {

	/**
	 * The value.
	 */
	private final Value _value;

	/**
	 * Initializes.
	 * 
	 * @param value
	 *            The value.
	 */
	public Group(final Value value) {
		_value = value;
	}

	/**
	 * Returns the result of the grouped value expression.
	 * 
	 * @inherit <p>
	 *          {@inheritDoc}
	 */
	@Override
	public Object getValue(final RowFilter.Entry<? extends Object, ? extends Object> entry) {
		// Evaluation passes straight through. Grouping only adds parentheses in toString, so the
		// printed expression keeps its nesting.
		return _value.getValue(entry);
	}

	/**
	 * Returns the string representation.
	 * 
	 * @inherit <p>
	 *          {@inheritDoc}
	 * @return (_value)
	 */
	@Override
	public String toString() {
		return "(" + _value + ")";
	}

}
