/*
 * Greater-or-equal test between two Values from the same row, numeric where both sides convert to
 * double, otherwise by string order.
 */
package de.melletor.util.filter.conditions;

import de.melletor.util.filter.values.Value;

import javax.swing.RowFilter;

public class GreaterEquals implements Condition {
	
	private final Value _value1;
	private final Value _value2;


	public GreaterEquals(Value value1, Value value2) {
		super();
		_value1 = value1;
		_value2 = value2;
	}

	
	@Override
	public boolean getValue(RowFilter.Entry<? extends Object, ? extends Object> entry) {
		Object value1 = _value1.getValue(entry);
		Object value2 = _value2.getValue(entry);
		
		// Number operands use doubleValue and others are parsed from their string form, e.g. "5"
		// >= 5 gives 5.0 >= 5.0, true.
		try {
			if (value1 instanceof Number) {
				if (value2 instanceof Number) {
					return ((Number)value1).doubleValue() >= ((Number)value2).doubleValue();
				} else {
					return ((Number)value1).doubleValue() >= Double.parseDouble(String.valueOf(value2));
				}
			} else {
				if (value2 instanceof Number) {
					return Double.parseDouble(String.valueOf(value1)) >= ((Number)value2).doubleValue();
				} else {
					return Double.parseDouble(String.valueOf(value1)) >= Double.parseDouble(String.valueOf(value2));
				}
			}
		} catch (NumberFormatException ne) {
			// Used when either side fails to parse, including a null, which becomes "null". Equal
			// strings give true, e.g. "x" >= "x".
			return String.valueOf(value1).compareTo(String.valueOf(value2))>=0;
		}
	}

	
	@Override
	public String toString() {
		return _value1 + " >= " + _value2;
	}


}
