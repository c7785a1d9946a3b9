package de.melletor.util.crypto;

/**
 * An encryptor is an interface, which is able to encrypt data.
 * 
 * <p>
 * Together with an decryptor an encryptor usually takes place in a
 * encryption-decryption process as follows. Typically a plain text is
 * converted to a byte array, thereby eventually encoding the String. Then this
 * byte array is encrypted using a cipher. After that the binary data is
 * converted into a String representation and is finally ready for transmission.
 * The decryption process consists of reversing the steps in the same order.
 * </p>
 * 
 */
public interface Encryptor
{
	/**
	 * Converts the given plain text into the unencrypted binary representation.
	 * 
	 * The binary representation is created using the encoding which is
	 * determined by the implementation.
	 * 
	 * @param plainText
	 *            Raw text to encode as binary.
	 * @return The converted byte array.
	 */
	public byte[] plainTextToBinary(final String plainText);

	/**
	 * Encrypts the binary unencrypted data to the equivalent binary encrypted
	 * data.
	 * 
	 * The returned binary data usually is not suited for transmission. To
	 * transfer data it has to be encoded prior to sending. This encoding process
	 * can be done using
	 * {@link #encodeEncrypted(byte[])}.
	 * 
	 * @param plainContent
	 *            Binary data to encrypt.
	 * @return The encrypted version of the binary data.
	 * @throws CryptoException
	 *             if an error occurs.
	 */
	public byte[] encrypt(final byte[] plainContent) throws CryptoException;

	/**
	 * Encodes the given binary data so that it becomes safe to transfer this
	 * data.
	 * 
	 * Different sets of charsets can be used for encoding binary data into
	 * Strings. For example Base64 allows to represent binary data when only "A"
	 * to "Z", "a" to "z" plus "+" and "/" are safe.
	 * 
	 * @param encryptedContent
	 *            Binary encrypted data encode.
	 * @return The encoded data as a String.
	 * @throws CryptoException
	 *             if an error occurs.
	 */
	public String encodeEncrypted(final byte[] encryptedContent)
			throws CryptoException;

}
