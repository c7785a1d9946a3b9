package de.melletor.util.crypto;

/**
 * A cryptor is an interface, which is able to encrypt and decrypt data using a
 * password based encryption algorithm.
 * 
 * <p>
 * To work a cryptor makes use of three attributes. When
 * {@link #encrypt(byte[])} is called a new random salt is created. This salt is
 * then used to generate a key together with the secret of the cryptor. Taking
 * this key a new encryption engine is created to encrypt the given plain data,
 * where the cryptor also supplies some default initialization vector. Finally,
 * the salt and the encrypted data are merged and returned to the caller. To be
 * able to decrypt that value again the settings of the Cryptor need to be
 * identical. Due to the fact, that the salt is bundled into the encrypted
 * value, it does not have to be remembered separately for decryption.
 * </p>
 * 
 */
public interface Cryptor extends Encryptor, Decryptor
{

}
