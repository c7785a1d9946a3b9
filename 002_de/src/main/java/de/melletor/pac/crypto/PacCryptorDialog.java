package de.melletor.pac.crypto;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZString;
import de.melletor.util.crypto.AesCryptor;
import de.melletor.util.crypto.CryptoException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Model of the encryption tool of the process navigator: a plain text is encrypted with the
 * AesCryptor that the PAC also uses to decrypt configured passwords, and the encoded result is
 * shown to be copied into the properties.
 */
public class PacCryptorDialog extends ZComposite {

	private static final long serialVersionUID = 1L;
	private static final Log _log = LogFactory.getLog(PacCryptorDialog.class);
	private final ZString _plainText = new ZString("");
	private final ZString _encryptedText = new ZString("");

	public PacCryptorDialog() {
		super(ZConstantString.getConstant("PacCryptorDialog"));
	}

	public ZModel getAttrPlainText() {
		return _plainText;
	}

	public ZModel getAttrEncryptedText() {
		return _encryptedText;
	}

	/**
	 * Encrypts the plain text and shows the encoded result.
	 */
	public void doMthdEncrypt() throws CryptoException {
		AesCryptor cryptor = new AesCryptor();
		byte[] encrypted = cryptor.encrypt(cryptor.plainTextToBinary(_plainText.getStringValue()));
		_encryptedText.setStringValue(cryptor.encodeEncrypted(encrypted));
		_log.info("Text encrypted");
	}
}
