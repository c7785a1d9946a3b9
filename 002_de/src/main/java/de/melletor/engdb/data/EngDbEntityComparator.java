/*
 * Orders entities by table rank from EngDbTableComparator, then by primary key within equal ranks.
 */
package de.melletor.engdb.data;

import java.util.Comparator;

public class EngDbEntityComparator implements Comparator<EngDbEntity> {
	@Override
	public int compare(EngDbEntity e1, EngDbEntity e2) {
		EngDbTable t1 = e1.getTable();
		EngDbTable t2 = e2.getTable();
		int tableComparator = new EngDbTableComparator().compare(t1, t2);
		if (tableComparator != 0)
			return tableComparator;
		// Both keys must be non-null Longs; for example, keys 3 and 7 give a negative result.
		return Long.compare((Long) e1.getPrimaryKey(), (Long) e2.getPrimaryKey());
	}

}
