package de.melletor.util.filter.conditions;

import javax.swing.RowFilter;

/**
 * A node in a parsed filter expression, evaluated against one table row.
 */
public interface Condition {

	/**
	 * Evaluates the condition for the given entry.
	 * @param entry the row filter entry
	 * @return true if the condition is true, else false
	 */
	public boolean getValue(RowFilter.Entry<? extends Object, ? extends Object> entry);
	
}
