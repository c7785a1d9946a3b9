/*
 * Negates the result of one wrapped condition; toString prefixes "!" without adding parentheses.
 */
package de.melletor.util.filter.conditions;

import javax.swing.RowFilter;

public class Not implements Condition {
	
	private final Condition _value;
	
	
	public Not(Condition value) {
		super();
		_value = value;
	}

	
	@Override
	public boolean getValue(RowFilter.Entry<? extends Object, ? extends Object> entry) {
		return !_value.getValue(entry);
	}
	
	
	@Override
	public String toString() {
		return "!" + _value;
	}
	

}
