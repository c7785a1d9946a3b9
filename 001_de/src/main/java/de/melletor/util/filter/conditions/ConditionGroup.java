/*
 * Wraps one condition to keep parentheses; evaluation passes straight through, and only toString
 * adds the brackets so a printed expression keeps its grouping.
 */
package de.melletor.util.filter.conditions;

import javax.swing.RowFilter;

public class ConditionGroup implements Condition {
	
	private final Condition _value;
	
	
	public ConditionGroup(Condition value) {
		super();
		_value = value;
	}

	
	@Override
	public boolean getValue(RowFilter.Entry<? extends Object, ? extends Object> entry) {
		return _value.getValue(entry);
	}
	
	
	@Override
	public String toString() {
		return "(" + _value + ")"; 
	}
	
	
}
