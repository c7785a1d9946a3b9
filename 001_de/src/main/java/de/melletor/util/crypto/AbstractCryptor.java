package de.melletor.util.crypto;

import java.nio.charset.Charset;

import org.apache.commons.codec.binary.Base64;

/**
 * Abstract base class for cryptor implementations.
 * 
 * <p>
 * Provides as many standard implementations of the cryptor interfaces as
 * possible so that actual implementations of cryptors may focus on the key
 * aspect of actually encrypting and decrypting data.
 * </p>
 * 
 */
public abstract class AbstractCryptor implements Cryptor
{
	/**
	 * The character set which is used to encode the plain text.
	 */
	protected static final Charset UTF8_CHARSET = Charset.forName("UTF8");

	/**
	 * Creates a new {@link AbstractCryptor} instance.
	 */
	protected AbstractCryptor()
	{
	}

	/**
	 * Converts the given plain text into the unencrypted binary representation.
	 * 
	 * The binary representation is created using UTF-8 encoding.
	 * 
	 * @param plainText
	 *            Raw text to encode as binary.
	 * @return The converted byte array.
	 */
	@Override
	public final byte[] plainTextToBinary(final String plainText)
	{
		return plainText.getBytes(UTF8_CHARSET);
	}

	/**
	 * Encodes the given binary data so that it becomes safe to transfer this
	 * data.
	 * 
	 * To encode the data Base64 encoding is used.
	 * 
	 * @param encryptedContent
	 *            Binary encrypted data encode.
	 * @return The encoded data as a String using UTF-8 encoding.
	 * @throws CryptoException
	 *             if an error occurs.
	 */
	@Override
	public final String encodeEncrypted(final byte[] encryptedContent)
			throws CryptoException
	{
		return new String(Base64.encodeBase64(encryptedContent), UTF8_CHARSET);
	}

	/**
	 * Decodes the previously encoded data to the binary encrypted data.
	 * 
	 * To decode the data Base64 decoding is used.
	 * 
	 * @param encodedEncryptedContent
	 *            Encoded encrypted data to decode as binary.
	 * @return The decoded encrypted data.
	 * @throws CryptoException
	 *             if an error occurs.
	 */
	@Override
	public final byte[] decodeEncrypted(final String encodedEncryptedContent)
			throws CryptoException
	{
		return Base64.decodeBase64(encodedEncryptedContent
				.getBytes(UTF8_CHARSET));
	}

	/**
	 * Converts the given unencrypted binary data to its String representation.
	 * 
	 * This process is the counterpart of
	 * {@link #plainTextToBinary(String)}. The binary data is interpreted to be
	 * encoded in UTF-8 encoding.
	 * 
	 * @param plainContent
	 *            The binary data to interpret.
	 * @return The converted String.
	 */
	@Override
	public final String binaryToPlainText(final byte[] plainContent)
	{
		return new String(plainContent, UTF8_CHARSET);
	}

}
