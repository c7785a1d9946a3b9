package de.melletor.opint.oic.views.templates.table.filter;

import javax.swing.RowFilter;

/**
 * Exact match against the trimmed cell text; the filter value itself is not trimmed.
 */
public class EqualsRowFilter extends RowFilter<Object,Object>{
	private String _value;
	private int _column;
	
	
	public EqualsRowFilter(String value, int column) {
		_value = value;
		_column = column;
		
	}
	/** Checks whether the trimmed String value of the column equals the passed in value.
	  * */
	public boolean include(RowFilter.Entry<? extends Object, ? extends Object> entry) {
		String entryValue = entry.getStringValue(_column);
		// A null cell never matches, so EQUALS_NOT keeps it.
		if(entryValue!=null && entryValue.trim().equals(_value)){
			return true;
		}
		return false;
	}
}
