package de.melletor.util.filter.values;

import javax.swing.RowFilter;

/**
 * A node of a filter expression, evaluated once for each row the RowFilter tests.
 */
public interface Value {

	/**
	 * Returns the value for the given row.
	 * 
	 * @param row
	 *            The row entry.
	 * @return The value.
	 */
	Object getValue(final RowFilter.Entry<? extends Object, ? extends Object> row);
}
