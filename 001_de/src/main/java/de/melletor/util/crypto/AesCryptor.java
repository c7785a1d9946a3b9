package de.melletor.util.crypto;

import de.melletor.util.PropertyHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES cryptor to encrypt and decrypt.
 * 
 */
public class AesCryptor extends AbstractCryptor
{

	/**
	 * Algorithm used to create SecretKeySpecs.
	 */
	private static final String SECRET_KEY_SPEC_ALGORITHM = "AES";

	/**
	 * Algorithm used to generate keys.
	 */
	private static final String KEY_ALGORITHM = "PBKDF2WithHmacSHA1";

	/**
	 * Transformation Cipher objects are initialized with.
	 * 
	 * Please do not change - otherwise messages encoded previously cannot be
	 * decoded by application.
	 */
	private static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding";

	/**
	 * Default key size in bits to use.
	 */
	private static final int DEFAULT_KEY_SIZE = 128;

	/**
	 * Size in bytes of the random salt used to enhance encryption algorithm
	 * parameters.
	 */
	private static final int SALT_SIZE = 8;

	/**
	 * Vector used to initialize AES encryption algorithm.
	 * 
	 * Please do not change - otherwise messages encoded previously cannot be
	 * decoded by application.
	 * 
	 * Please note that this is bad crypto because the message is encrypted with
	 * the same vector for the same secret over and over again! But we need to
	 * initialize the vector as we need the identical vector later to decrypt the
	 * values again.
	 */
	private static final byte[] INITIALIZATION_VECTOR =
	{ 7, 4, 1, 7, 0, 2, 2, 2, 6, 5, 5, 0, 0, 2, 1, 8 };

	/**
	 * Secret used to create a SecretKeySpec to encrypt data when the setting
	 * {@link #SECRET_PROPERTY} is unset.
	 * 
	 * Please do not change - otherwise messages encoded previously cannot be
	 * decoded by application.
	 */
	private static final char[] DEFAULT_SECRET =
	{ 'C', 'H', 'A', 'N', 'G', 'E', '-', 'M', 'E' };

	/**
	 * Setting (PropertyHelper) that holds a site's own secret for the
	 * constructors without a secret.
	 */
	public static final String SECRET_PROPERTY = "AesCryptor.Secret";

	/**
	 * Random number generator to generate salt.
	 */
	private final Random _saltGenerator = new SecureRandom();

	/**
	 * Secret used to create a SecretKeySpec to encrypt data.
	 */
	private char[] _secret;

	/**
	 * Size in bits of the key to use.
	 */
	private int _keySize;

	/**
	 * Creates a new {@link AesCryptor} instance using the secret of the setting
	 * {@link #SECRET_PROPERTY} (else the default secret) and the default key
	 * size in bits.
	 * 
	 * @see #DEFAULT_SECRET
	 * @see #DEFAULT_KEY_SIZE
	 */
	public AesCryptor()
	{
		this(getDefaultSecret());
	}

	/**
	 * Creates a new {@link AesCryptor} instance using the given secret and the
	 * default key size in bits.
	 * 
	 * @param secret
	 *            Secret used to create a SecretKeySpec to encrypt data.
	 * @see #DEFAULT_KEY_SIZE
	 * @see PBEKeySpec
	 */
	public AesCryptor(final char[] secret)
	{
		this(secret, DEFAULT_KEY_SIZE);
	}

	/**
	 * Creates a new {@link AesCryptor} instance using the secret of the setting
	 * {@link #SECRET_PROPERTY} (else the default secret) and the given key size
	 * in bits.
	 * 
	 * @param keySize
	 *            Size in bits of the key to use.
	 * @see #DEFAULT_SECRET
	 */
	public AesCryptor(final int keySize)
	{
		this(getDefaultSecret(), keySize);
	}

	/**
	 * Creates a new {@link AesCryptor} instance using the given secret and the
	 * given key size in bits.
	 * 
	 * @param secret
	 *            Secret used to create a SecretKeySpec to encrypt data.
	 * @param keySize
	 *            size in bits of the key to use.
	 * @see PBEKeySpec
	 */
	public AesCryptor(final char[] secret, final int keySize)
	{
		this.setSecret(secret);
		this.setKeySize(keySize);
	}

	/**
	 * Returns the secret of the setting {@link #SECRET_PROPERTY}, or the default
	 * secret when it is unset.
	 * 
	 * @return Secret used to create a SecretKeySpec to encrypt data.
	 */
	private static char[] getDefaultSecret()
	{
		return PropertyHelper.getProperty(SECRET_PROPERTY, new String(DEFAULT_SECRET)).toCharArray();
	}

	/**
	 * Returns the secret to create keys from.
	 * 
	 * @return Secret used to create a SecretKeySpec to encrypt data.
	 * 
	 * @see PBEKeySpec
	 */
	private char[] getSecret()
	{
		return this._secret;
	}

	/**
	 * Sets the secret to create keys from.
	 * 
	 * @param secret
	 *            Secret used to create a SecretKeySpec to encrypt data to set.
	 * @see PBEKeySpec
	 */
	public final void setSecret(final char[] secret)
	{
		this._secret = secret;
	}

	/**
	 * Returns the size of the keys to create.
	 * 
	 * @return size in bits of the key to use.
	 */
	public final int getKeySize()
	{
		return this._keySize;
	}

	/**
	 * Sets the size of the keys to create.
	 * 
	 * @param keySize
	 *            size in bits of the key to use.
	 */
	public final void setKeySize(final int keySize)
	{
		this._keySize = keySize;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * The encryption uses a {@link SecretKeySpec} created using the configured
	 * secret and key size.
	 * 
	 * Prior to encryption a random salt has to be created and included in the
	 * resultant byte array.
	 * 
	 * @see Cryptor#decrypt(byte[]);
	 * @see Cipher
	 * @see IvParameterSpec
	 * @see SecureRandom
	 * @see PBEKeySpec
	 * 
	 */
	@Override
	public final byte[] encrypt(final byte[] plainContent)
			throws CryptoException
	{
		// Create the salt to use - must be random each time encryption is
		// executed.
		byte[] salt = this.createSalt();

		try
		{
			SecretKey secret = this.createKey(salt, this.getSecret());

			Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, secret, new IvParameterSpec(
					INITIALIZATION_VECTOR));
			final byte[] encryptedContent = cipher.doFinal(plainContent);

			// Encrypted data starts with salt, followed by other data
			byte[] saltAndEncryptedContent =
					new byte[SALT_SIZE + encryptedContent.length];
			System.arraycopy(salt, 0, saltAndEncryptedContent, 0, SALT_SIZE);
			System.arraycopy(encryptedContent, 0, saltAndEncryptedContent,
					SALT_SIZE, encryptedContent.length);

			return saltAndEncryptedContent;
		}
		catch (Exception securityException)
		{
			throw new CryptoException(securityException);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see Cryptor#encrypt(byte[]);
	 * @see Cipher
	 * @see IvParameterSpec
	 */
	@Override
	public final byte[] decrypt(final byte[] saltAndEncryptedContent)
			throws CryptoException
	{
		try
		{
			// Data contains of salt first, then plain content.
			byte[] salt = new byte[SALT_SIZE];
			System.arraycopy(saltAndEncryptedContent, 0, salt, 0, SALT_SIZE);

			byte[] encryptedContent =
					new byte[saltAndEncryptedContent.length - SALT_SIZE];
			System.arraycopy(saltAndEncryptedContent, SALT_SIZE,
					encryptedContent, 0, encryptedContent.length);

			SecretKey secret = this.createKey(salt, this.getSecret());

			Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(
					INITIALIZATION_VECTOR));
			return cipher.doFinal(encryptedContent);
		}
		catch (Exception securityException)
		{
			throw new CryptoException(securityException);
		}

	}

	/**
	 * Creates a byte array to be used as salt for key generation.
	 * 
	 * @return The salt, never {@code null}.
	 */
	private byte[] createSalt()
	{
		byte[] salt = new byte[SALT_SIZE];
		this._saltGenerator.nextBytes(salt);
		return salt;
	}

	/**
	 * Create a key using the given salt and secret.
	 * 
	 * @param salt
	 *            Salt to use for key generation.
	 * @param secret
	 *            Secret to use to create key.
	 * @return The created key
	 * @throws Exception
	 *             if an error occurs.
	 */
	private SecretKey createKey(final byte[] salt, final char[] secret)
			throws Exception
	{
		SecretKeyFactory factory =
				SecretKeyFactory.getInstance(KEY_ALGORITHM);
		KeySpec spec =
				new PBEKeySpec(secret, salt, 1024, this.getKeySize());
		return new SecretKeySpec(factory.generateSecret(spec).getEncoded(),
				SECRET_KEY_SPEC_ALGORITHM);
	}

	/**
	 * Main method to encrypt console input using the secret of the setting
	 * {@link #SECRET_PROPERTY}, else the AES key from this class.
	 * 
	 * @param args
	 *            Command line arguments passed to this instance.
	 * @throws CryptoException
	 *             if such an error occurs.
	 * @throws IOException
	 *             if such an error occurs.
	 */
	public static void main(final String[] args) throws CryptoException,
			IOException
	{
		// Prompt for text to encrypt
		System.out.print("Enter text to encrypt: ");
		System.out.flush();

		// Read line from command line
		BufferedReader reader =
				new BufferedReader(new InputStreamReader(System.in));
		String text = reader.readLine();

		// Get cryptor to encrypt text with
		Encryptor encryptor = new AesCryptor();

		// Process all encryption steps
		byte[] plainContent = encryptor.plainTextToBinary(text);
		byte[] encryptedContent = encryptor.encrypt(plainContent);
		String encryptedText = encryptor.encodeEncrypted(encryptedContent);

		// Finally, print everything to the command line
		System.out.println("Encrypted text: " + encryptedText);
	}

}
