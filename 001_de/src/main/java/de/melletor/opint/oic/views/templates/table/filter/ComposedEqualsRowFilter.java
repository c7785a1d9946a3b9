package de.melletor.opint.oic.views.templates.table.filter;

import javax.swing.RowFilter;

/**
 * Keeps a row when its trimmed cell text equals any "|"-separated part, e.g. "A|B" matches "A" or
 * " B ".
 */
public class ComposedEqualsRowFilter  extends RowFilter<Object,Object>{
    private static final String VALUE_DELIMITATOR = "\\|";
	private String[] _values;
	private int _column;
	
	
	public ComposedEqualsRowFilter(String value, int column) {
		_column = column;
		// Split takes a regex, hence the escaped pipe. Parts are not trimmed, and trailing empty
		// parts are dropped.
		_values = value.split(VALUE_DELIMITATOR);
		
	}
	/** Checks whether the trimmed String value of the column equals one of the
	  * "|"-separated values passed in.
	  * */
	public boolean include(RowFilter.Entry<? extends Object, ? extends Object> entry) {
		String entryValue = entry.getStringValue(_column);
		for (String value : _values) {
			if(entryValue!=null && entryValue.trim().equals(value)){
				return true;
			}
		}
		return false;
	}
}
