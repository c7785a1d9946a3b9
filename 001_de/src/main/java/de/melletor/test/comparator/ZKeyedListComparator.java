package de.melletor.test.comparator;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZKeyedList;

import java.util.Comparator;

public class ZKeyedListComparator implements Comparator<ZKeyedList<ZModel>> {

	/**
	 * Compares the content of two {@link ZKeyedList}. Returns zero if the contents are equal, otherwise -1.
	 * 
	 * @param expected expected value
	 * @param actual actual value
	 * @return int
	 */
	@Override
	public int compare(final ZKeyedList<ZModel> expected, final ZKeyedList<ZModel> actual) {
		// Never returns a positive value, so it serves equality checks, not sorting.
		if (!expected.contentEquals(actual)) {
			return -1;
		}

		return 0;
	}
}
