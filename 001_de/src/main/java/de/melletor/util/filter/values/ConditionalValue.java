package de.melletor.util.filter.values;

import de.melletor.util.filter.conditions.Condition;

import javax.swing.RowFilter;

/**
 * The ternary: Condition ? value1 : value2.
 */
public class ConditionalValue implements Value {

	/**
	 * The condition.
	 */
	private final Condition _condition;

	/**
	 * The first value.
	 */
	private final Value _value1;

	/**
	 * The second value.
	 */
	private final Value _value2;

	/**
	 * Initialisiert.
	 * 
	 * @param condition
	 *            The condition.
	 * @param value1
	 *            The first value.
	 * @param value2
	 *            The second value.
	 */
	public ConditionalValue(final Condition condition, final Value value1, final Value value2) {
		_condition = condition;
		_value1 = value1;
		_value2 = value2;
	}

	/**
	 * Returns the ternary result; the value of the first operand if the result of the condition is true; the second operand if the result of the
	 * condition is false.
	 * 
	 * @inherit <p>
	 *          {@inheritDoc}
	 */
	@Override
	public Object getValue(final RowFilter.Entry<? extends Object, ? extends Object> entry) {
		// Only the chosen branch is evaluated for the row, so the other branch may fail on that
		// row without harm. The result type follows the branch taken and can differ from row to
		// row.
		return _condition.getValue(entry) ? _value1.getValue(entry) : _value2.getValue(entry);
	}

	/**
	 * Returns the ternary expression.
	 * 
	 * @inherit <p>
	 *          {@inheritDoc}
	 * @return {0} ? {1} : {2}
	 */
	@Override
	public String toString() {
		return _condition + " ? " + _value1 + " : " + _value2;
	}

}
