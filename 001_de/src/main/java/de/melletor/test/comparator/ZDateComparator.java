package de.melletor.test.comparator;

import de.melletor.ZTypes.ZDate;

import java.util.Comparator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZDateComparator implements Comparator<ZDate> {

	private Log LOG = LogFactory.getLog(ZDateComparator.class);

	/**
	 * Compares the times of two {@link ZDate}. Returns zero if they agree except for their last four digits, otherwise -1.
	 * 
	 * @param expected expected value
	 * @param actual actual value
	 * @return int
	 */
	@Override
	public int compare(final ZDate expected, final ZDate actual) {

		final String expectedDate = "" + expected.getTime(); //$NON-NLS-1$
		final String actualDate = "" + actual.getTime(); //$NON-NLS-1$

		// Drops the last four characters of expected. For example, "1234567890123" matches any
		// actual that starts with "123456789". Strings shorter than four characters make substring
		// throw.
		if (!actualDate.startsWith(expectedDate.substring(0, expectedDate.length() - 4))) {
			this.LOG.error("Different identifier: expected='" + expectedDate + "', actual='" + actualDate + "'."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return -1;
		}

		return 0;
	}
}
