/*
 * Lists the comparison operators a filter row can use. Each has its display text and a fixed index
 * from 1 to 7, which is separate from the ordinal that starts at 0.
 */
package de.melletor.opint.oic.views.templates.table.filter;

import de.melletor.opint.oic.views.templates.table.TableConstants;

/** Different FilterTypes that can be applied
 *
 */
public enum FilterType  {
	EQUALS(TableConstants.EQUALS, 1),
	EQUALS_NOT(TableConstants.EQUALS_NOT, 2),
	CONTAINS(TableConstants.CONTAINS, 3),
	CONTAINS_NOT(TableConstants.CONTAINS_NOT, 4),
	BETWEEN(TableConstants.BETWEEN, 5),
	REG_EXP(TableConstants.REGEXP, 6),
	NOT_BETWEEN(TableConstants.NOT_BETWEEN, 7);
	private String _name;
	private int _index;

	private FilterType(String displayedName, int index) {
		_name = displayedName;
		_index = index;
	}
	
	public String getDisplayedName(){
		return _name;
	}

	public int getIndex() {
		return _index;
	}
	
	/**
	 * Components that render values through toString show the display text.
	 */
	public String toString(){
		return getDisplayedName();
	}
}
