/*
 * Ranks tables only by the common-table flag, so two common or two non-common tables compare
 * equal.
 */
package de.melletor.engdb.data;

import java.util.Comparator;

public class EngDbTableComparator implements Comparator<EngDbTable> {
	@Override
	public int compare(EngDbTable t1, EngDbTable t2) {
		if ((t1.isCommonTable()) && (t2.isCommonTable()))
			return 0;
		if ((t1.isCommonTable()==false) && (t2.isCommonTable()==false))
			return 0;
		// common tables sort before all others
		if (t1.isCommonTable())
			return -1;
		// Reached only when t2 alone is common.
		return 1;
	}

}
