package de.melletor.test.comparator;

import de.melletor.ZTypes.ZString;

import java.util.Comparator;

public class ZStringValueComparator implements Comparator<ZString> {

	/**
	 * Compares the string values of two {@link ZString}. Returns -1 if only one of them is null, zero if both are null, otherwise the result
	 * of comparing the values.
	 * 
	 * @param expected expected value
	 * @param actual actual value
	 * @return int
	 */
	@Override
	public int compare(final ZString expected, final ZString actual) {

		final String expectedValue = expected.getStringValue();
		final String actualValue = actual.getStringValue();

		// Exactly one null value gives -1, whichever side it is.
		if (expectedValue != null ^ actualValue != null) {
			return -1;
		} else if (expectedValue != null) {
			// A non-zero result has the sign of String.compareTo, so it can be positive.
			return expectedValue.compareTo(actualValue);
		}

		return 0;
	}
}
