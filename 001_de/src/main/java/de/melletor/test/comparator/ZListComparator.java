package de.melletor.test.comparator;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZList;

import java.util.Comparator;

public class ZListComparator implements Comparator<ZList<ZModel>> {

    /**
     * Compares the content of two {@link ZList}. Returns zero if the
     * contents are equal, otherwise -1.
     * 
     * @param expected
     *            expected value
     * @param actual
     *            actual value
     * @return int
     */
    @Override
    public int compare(final ZList<ZModel> expected, final ZList<ZModel> actual) {
        // Never returns a positive value, so it is suited to equality checks only. It does not
        // give an ordering.
        if (!expected.contentEquals(actual)) {
            return -1;
        }

        return 0;
    }
}
