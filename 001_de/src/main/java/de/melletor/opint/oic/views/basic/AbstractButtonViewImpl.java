package de.melletor.opint.oic.views.basic;

import javax.swing.AbstractButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Button view that strips the mnemonic marker from button text.
 */
public class AbstractButtonViewImpl
extends
	BasicDataViewImpl {

	private static final Log _logger = LogFactory.getLog(AbstractButtonViewImpl.class);

	public Log getLogger() {
		return _logger;
	}

	/**
	 * Parse the mnemonic and set it on the button.
	 * @param text A string which will be searched for the first '_'
	 * character. The character following it becomes the mnemonic.
	 * @return The text without that '_', or the unchanged text.
	 */
	public String parseMnemonic(String text) {
		//
		// Check if we have to parse a mnemonic
		//

		int indexOfUnderscore = text.indexOf('_');

		// Example: "File_Open" sets mnemonic 'O' and returns "FileOpen". text must not be null;
		// "abc_" is returned unchanged.
		if (indexOfUnderscore >= 0 && text.length() > indexOfUnderscore + 1) {
			char mnemonic = text.charAt(indexOfUnderscore + 1);
			getRepr().setMnemonic(mnemonic);
			logInfo("Set mnemonic " + mnemonic);

			return text.substring(0, indexOfUnderscore).concat(text.substring(indexOfUnderscore + 1));
		}

		return text;
	}

	/**
	 * Returns the representation as a button.
	 */
	protected AbstractButton getRepr() {
		// The representation must be an AbstractButton, or this cast fails.
		return (AbstractButton)super.getRepresentation();
	}
}
