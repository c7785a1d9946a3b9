/*
 * Equality test that works in one of two modes set by the constructor: comparing two Values read
 * from the row, or comparing the boolean results of two Conditions. Each constructor nulls the
 * other pair of fields, and getValue and toString pick the mode by checking whether the first
 * Value is null.
 */
package de.melletor.util.filter.conditions;

import de.melletor.util.filter.values.Value;

import javax.swing.RowFilter;

public class Equals implements Condition {
	
	private final Value _value1;
	private final Value _value2;

	private final Condition _condition1;
	private final Condition _condition2;
	
	
	public Equals(Value value1, Value value2) {
		super();
		_value1 = value1;
		_value2 = value2;
		_condition1 = null;
		_condition2 = null;
	}

	
	public Equals(Condition condition1, Condition condition2) {
		super();
		_value1 = null;
		_value2 = null;
		_condition1 = condition1;
		_condition2 = condition2;
	}


	public Value getValue1() {
		return _value1;
	}

	
	public Value getValue2() {
		return _value2;
	}

	
	public Condition getCondition1() {
		return _condition1;
	}

	
	public Condition getCondition2() {
		return _condition2;
	}

	
	@Override
	public boolean getValue(RowFilter.Entry<? extends Object, ? extends Object> entry) {
		// Value mode: equals is called on whichever side is non-null, so a null on one side gives
		// false and two nulls count as equal.
		if (getValue1()!=null) {
			Object value1 = getValue1().getValue(entry);		
			Object value2 = getValue2().getValue(entry);
			
			if (value1!=null) {
				return value1.equals(value2);
			} else if (value2!=null) {
				return value2.equals(value1);
			} else { // both null
				return true;
			}			
		} else {
			// Condition mode: true when both conditions agree, e.g. false == false gives true.
			return getCondition1().getValue(entry) == getCondition2().getValue(entry);
		}
	}

	
	@Override
	public String toString() {
		if (getValue1()!=null) {
			return getValue1() + " == " + getValue2();
		} else {
			return getCondition1() + " == " + getCondition2();
		}
	}


}
