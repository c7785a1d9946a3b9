package de.melletor.jetty.config;

import de.melletor.util.crypto.AesCryptor;
import de.melletor.util.crypto.CryptoException;

import java.net.MalformedURLException;

/**
 * Encrypted information about a jetty keystore
 */
@Deprecated
public class PacKeystoreConfig extends ZKeystoreConfig {

  /**
   * @param keyStoreUrl        may also be a file path
   * @param keyStorePassword   the plain, unencrypted password for opening the keystore
   * @param keyManagerPassword the plain, unencrypted password for the cert
   * @throws CryptoException       if passwords cannot be encrypted
   * @throws MalformedURLException if keystore could be located neither as file nor as url
   */
  @Deprecated
  public PacKeystoreConfig(String keyStoreUrl, String keyStorePassword, String keyManagerPassword)
      throws MalformedURLException, CryptoException {
    // Plain passwords are encrypted only so the parent can decrypt them again. The alias is null,
    // so HttpsConnector sets no certificate alias.
    super(keyStoreUrl, encryptAes(keyStorePassword), null, encryptAes(keyManagerPassword));
  }

  /**
   * encrypts the given plain text value using the local environment
   *
   * @param plainTextValue the value to encrypt
   * @return the value as an encoded string to write in a config file
   */
  private static String encryptAes(String plainTextValue) throws CryptoException {
    AesCryptor cryptor = new AesCryptor();
    byte[] binaryValue = cryptor.plainTextToBinary(plainTextValue);
    byte[] binaryValueEncrypted = cryptor.encrypt(binaryValue);
    return cryptor.encodeEncrypted(binaryValueEncrypted);
  }
}
