package de.melletor.util.filter.conditions;

import javax.swing.RowFilter;

/**
 * Logical disjunction of two sub-conditions evaluated against the same row entry.
 */
public class Or implements Condition {
	
	private final Condition _value1;
	private final Condition _value2;


	public Or(Condition value1, Condition value2) {
		super();
		_value1 = value1;
		_value2 = value2;
	}

	
	@Override
	public boolean getValue(RowFilter.Entry<? extends Object, ? extends Object> entry) {
		// Short-circuits, so the second condition is skipped when the first is already true.
		return _value1.getValue(entry) || _value2.getValue(entry);
	}
	
	
	@Override
	public String toString() {
		return _value1 + " || " + _value2;
	}
	

}
