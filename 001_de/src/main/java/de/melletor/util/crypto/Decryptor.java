package de.melletor.util.crypto;

/**
 * A decryptor is an interface which is able to decrypt data.
 * 
 * <p>
 * A decryptor is usually created together with an encryptor and thereby knows
 * the cipher used to encrypt the data. However, conventionally a decryptor may
 * be used to decrypt data encrypted with any instance of an encryptor.
 * </p>
 * 
 */
public interface Decryptor
{
	/**
	 * Decodes the previously encoded data to the binary encrypted data.
	 * 
	 * @param encodedEncryptedContent
	 *            Encoded encrypted data to decode as binary.
	 * @return The decoded encrypted data.
	 * @throws CryptoException
	 *             if an error occurs.
	 */
	public byte[] decodeEncrypted(final String encodedEncryptedContent)
			throws CryptoException;

	/**
	 * Decrypts the binary encrypted data to the plain binary data.
	 * 
	 * @param saltAndEncryptedContent
	 *            Binary encrypted data to decrypt consisting of a random salt
	 *            and the encrypted binary data.
	 * @return The decrypted plain binary data.
	 * @throws CryptoException
	 *             if an error occurs.
	 */
	public byte[] decrypt(final byte[] saltAndEncryptedContent)
			throws CryptoException;

	/**
	 * Converts the given unencrypted binary data to its String representation.
	 * 
	 * The binary data is interpreted to be encoded in the encoding determined by
	 * the implementation.
	 * 
	 * @param plainContent
	 *            The binary data to interpret.
	 * @return The converted String.
	 */
	public String binaryToPlainText(final byte[] plainContent);
}
