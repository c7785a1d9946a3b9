package de.melletor.util.crypto;

/**
 * Checked exception thrown when a text can't be encrypted or decrypted.
 */
public class CryptoException extends Exception
{
	private static final long serialVersionUID = 1L;

	public CryptoException(Throwable cause)
	{
		super(cause);
	}
}
