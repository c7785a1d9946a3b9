/*
 * Condition with a fixed boolean result that ignores the row entry; toString prints "true" or
 * "false".
 */
package de.melletor.util.filter.conditions;

import javax.swing.RowFilter;

public class ConstantCondition implements Condition {
	
	private final boolean _value;
	
	
	public ConstantCondition(boolean value) {
		super();
		_value = value;
	}

	
	@Override
	public boolean getValue(RowFilter.Entry<? extends Object, ? extends Object> entry) {
		return _value;
	}
	
	
	@Override
	public String toString() {
		return String.valueOf(_value);
	}
	

}
