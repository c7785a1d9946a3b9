package de.melletor.test.comparator;

import java.util.Comparator;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Checks two Properties for equality. The first difference is logged and gives a non-zero result.
 */
public class PropertiesComparator implements Comparator<Properties> {

	private Log LOG = LogFactory.getLog(PropertiesComparator.class);

	/**
	 * Compares two {@link Properties}. Returns zero if both contain the same keys with equal values, otherwise a non-zero value.
	 * 
	 * @param expected expected value
	 * @param actual actual value
	 * @return int
	 */
	@Override
	public int compare(final Properties expected, final Properties actual) {
		// 1. part: element counts must be the same
		final int property1ElementCnt = expected.size();
		final int property2ElementCnt = actual.size();
		// Checking the sizes first means the loop only needs to walk expected's keys: equal sizes
		// plus all expected keys matching leaves actual no extra keys. For example, sizes 3 and 5
		// return -2.
		if (property1ElementCnt != property2ElementCnt) {
			this.LOG.error("Different element count: expected = '" + property1ElementCnt + //$NON-NLS-1$
					"', actual = '" + property2ElementCnt + "'."); //$NON-NLS-1$ //$NON-NLS-2$
			// negative if expected has fewer elements than actual
			return property1ElementCnt - property2ElementCnt;
		}

		// 2. part: all the key strings and their according values must be the
		// same
		final Enumeration<?> keyEnum = expected.keys();
		while (keyEnum.hasMoreElements()) {
			// keys() yields Objects, so a key that is not a String throws ClassCastException.
			final String key = (String) keyEnum.nextElement();
			final Object value1 = expected.getProperty(key);
			// getProperty returns null for a value that is not a String, and it also searches the
			// defaults.
			final Object value2 = actual.getProperty(key);
			if ((value1 != null) && (value2 == null)) {
				this.LOG.error("Different values for '" + key + "': expected = '" + value1 + "', actual = '" + value2 + "'."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				return (value1 != null) ? -1 : 1;
			} else if ((value1 == null) ? (value2 != null) : !value1.equals(value2)) {
				this.LOG.error("Different values for '" + key + "': expected = '" + value1 + "', actual = '" + value2 + "'."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				return 1;
			}
		}
		return 0;
	}
}
