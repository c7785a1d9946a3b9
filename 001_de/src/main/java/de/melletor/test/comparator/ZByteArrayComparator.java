package de.melletor.test.comparator;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZTypes.ZByteArray;

import java.util.Arrays;
import java.util.Comparator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZByteArrayComparator implements Comparator<ZByteArray> {

	private Log LOG = LogFactory.getLog(ZByteArrayComparator.class);

	/**
	 * Compares the identifiers and the underlying byte arrays of two {@link ZByteArray}. Returns zero if both are equal, otherwise a non-zero
	 * value.
	 * 
	 * @param expected expected value
	 * @param actual actual value
	 * @return int
	 */
	@Override
	public int compare(final ZByteArray expected, final ZByteArray actual) {

		final ZIdentifierModel expectedIdentifier = expected.getZIdentifier();
		final ZIdentifierModel actualIdentifier = actual.getZIdentifier();

		// Exactly one identifier missing gives -1, whichever side it is. When both are missing,
		// only the content is compared.
		if (expectedIdentifier != null ^ actualIdentifier != null) {
			this.LOG.error("Different identifier: expected='" + expectedIdentifier + "', actual='" + actualIdentifier + "'."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return -1;
		} else if (expectedIdentifier != null) {
			final String expectedId = expectedIdentifier.getZID();
			final String actualId = actualIdentifier.getZID();

			// The sign follows String order of the ZIDs. A null actual ZID throws
			// NullPointerException.
			final int identifierCompare = expectedId.compareTo(actualId);
			if (identifierCompare != 0) {
				this.LOG.error("Different identifier: expected='" + expectedId + "', actual='" + actualId + "'."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				return identifierCompare;
			}
		}

		final byte[] ba1 = expected.getByteArray();
		final byte[] ba2 = actual.getByteArray();

		// Arrays.equals treats two null arrays as equal.
		if (!Arrays.equals(ba1, ba2)) {
			this.LOG.error("Different content: expected='" + ba1 + "', actual='" + ba2 + "'."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return -1;
		}

		return 0;
	}
}
