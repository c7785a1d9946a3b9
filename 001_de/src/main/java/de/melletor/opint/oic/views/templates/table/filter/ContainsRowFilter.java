package de.melletor.opint.oic.views.templates.table.filter;

import javax.swing.RowFilter;

/**
 * Case-sensitive substring match on the untrimmed cell text. An empty value matches every non-null
 * cell.
 */
public class ContainsRowFilter  extends RowFilter<Object,Object>{
	private String _value;
	private int _column;
	
	
	public ContainsRowFilter(String value, int column) {
		_value = value;
		_column = column;
	}
	/** Checks whether the String value of the column contains the passed in value.
	  * */
	public boolean include(RowFilter.Entry<? extends Object, ? extends Object> entry) {
		String entryValue = entry.getStringValue(_column);
		// A null cell never matches, so the negated filter keeps it.
		if(entryValue!=null && entryValue.indexOf(_value)>=0){
			return true;
		}
		return false;
	}
}
