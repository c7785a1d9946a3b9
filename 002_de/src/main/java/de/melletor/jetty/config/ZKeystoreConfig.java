package de.melletor.jetty.config;

import de.melletor.util.crypto.AesCryptor;
import de.melletor.util.crypto.CryptoException;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Configuration for accessing a keystore, e.g. location and keys/passwords to read the server key and its
 * certificate from the keystore.
 * Passwords are encrypted to avoid clear password in config files. The passwords needs to be passed encrypted to the
 * constructor.
 */
public class ZKeystoreConfig {

  private String _keyStoreUrl;
  private String _keyStorePassword;
  private String _serverCertificateAlias;
  private String _serverCertificatePassword;


  /**
   * @param keyStoreFile                          may also be an url
   * @param encryptedKeyStorePassword             the encrypted password for opening the keystore
   * @param serverCertificateAlias                the cert alias in the keystore for the server cert
   * @param encryptedServerCertificatePassword    the encrypted password for the cert
   * @throws CryptoException       if passwords cannot be decrypted
   * @throws MalformedURLException if keystore could be located neither as file nor as url
   */
  public ZKeystoreConfig(String keyStoreFile, String encryptedKeyStorePassword,
                         String serverCertificateAlias, String encryptedServerCertificatePassword)
      throws CryptoException, MalformedURLException {
    // Passwords are decrypted once here and the getters return plain text. If either one cannot be
    // decrypted, no instance is created.
    _keyStoreUrl = createUrlFrom(keyStoreFile);
    _keyStorePassword = decryptAes(encryptedKeyStorePassword);
    // The alias is stored as given and may be null.
    _serverCertificateAlias = serverCertificateAlias;
    _serverCertificatePassword = decryptAes(encryptedServerCertificatePassword);
  }

  /**
   * Input is tried as a URL first. Anything without a usable scheme is treated as a file path
   * relative to the working directory, e.g. "conf/server.jks" becomes "file:/<working
   * dir>/conf/server.jks". The file does not have to exist.
   */
  private String createUrlFrom(String keyStoreFileOrUrl) throws MalformedURLException {
    try {
      return new URL(keyStoreFileOrUrl).toExternalForm();
    } catch (MalformedURLException x) {
      return new File(keyStoreFileOrUrl).toURI().toURL().toExternalForm();
    }
  }

  public String getKeyStoreUrl() {
    return _keyStoreUrl;
  }

  public String getKeyStorePassword() {
    return _keyStorePassword;
  }

  public String getServerCertificateAlias() {
    return _serverCertificateAlias;
  }

  public String getServerCertificatePassword() {
    return _serverCertificatePassword;
  }


  /**
   * Decrypt the given encoded value using the local environment
   *
   * @param encodedEncryptedValue the value to decrypt
   * @return the local, non-encoded value
   */
  private String decryptAes(String encodedEncryptedValue) throws CryptoException {
    AesCryptor cryptor = new AesCryptor();
    byte[] result = cryptor.decodeEncrypted(encodedEncryptedValue);
    byte[] resultDecrypted = cryptor.decrypt(result);
    return cryptor.binaryToPlainText(resultDecrypted);
  }
}
