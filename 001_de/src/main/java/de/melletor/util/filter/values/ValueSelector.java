package de.melletor.util.filter.values;

import javax.swing.RowFilter;

/**
 * Reads one cell of the row under test. The index is a model column index, not a view index, and
 * prints as {index}, e.g. {3}.
 */
public class ValueSelector implements Value {

	private final int _index;

	public ValueSelector(final int index) {
		_index = index;
	}

	/**
	 * Returns the column index (model).
	 * 
	 * @return The column index (model).
	 */
	public int getIndex() {
		return _index;
	}

	/**
	 * Returns the value from the row's column.
	 * 
	 * @inherit <p>
	 *          {@inheritDoc}
	 */
	@Override
	public Object getValue(final RowFilter.Entry<? extends Object, ? extends Object> entry) {
		return entry.getValue(getIndex());
	}

	/**
	 * Returns `{[column index]}`.
	 * 
	 * @inherit <p>
	 *          {@inheritDoc}
	 * @return "{" + getIndex() + "}"
	 */
	@Override
	public String toString() {
		return "{" + getIndex() + "}";
	}
}
