/*
 * Inequality test, the inverse of Equals, with the same two modes: two Values from the row, or the
 * boolean results of two Conditions. The constructor chosen nulls the other pair, and a null first
 * Value selects condition mode.
 */
package de.melletor.util.filter.conditions;

import de.melletor.util.filter.values.Value;

import javax.swing.RowFilter;

public class NotEquals implements Condition {
	
	private final Value _value1;
	private final Value _value2;

	private final Condition _condition1;
	private final Condition _condition2;
	
	
	public NotEquals(Value value1, Value value2) {
		super();
		_value1 = value1;
		_value2 = value2;
		_condition1 = null;
		_condition2 = null;
	}

	
	public NotEquals(Condition condition1, Condition condition2) {
		super();
		_value1 = null;
		_value2 = null;
		_condition1 = condition1;
		_condition2 = condition2;
	}
	

	@Override
	public boolean getValue(RowFilter.Entry<? extends Object, ? extends Object> entry) {
		// Value mode: equals runs on the non-null side, so a value against null is unequal.
		if (_value1!=null) {
			Object value1 = _value1.getValue(entry);		
			Object value2 = _value2.getValue(entry);

			if (value1!=null) {
				return !value1.equals(value2);
			} else if (value2!=null) {
				return !value2.equals(value1);
			} else { // both null
				// Two nulls count as equal, so they are not unequal.
				return false;
			}			
		} else {
			// Condition mode acts as exclusive-or, e.g. true != false gives true, while true !=
			// true gives false.
			return _condition1.getValue(entry) != _condition2.getValue(entry);
		}
	}

	
	@Override
	public String toString() {
		if (_value1!=null) {
			return _value1 + " != " + _value2;
		} else {
			return _condition1 + " != " + _condition2;
		}
	}

	
}
