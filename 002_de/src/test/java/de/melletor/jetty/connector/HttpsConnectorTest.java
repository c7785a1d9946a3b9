/*
 * Runs a Jetty server with an HttpsConnector on a system-chosen loopback port and fetches the
 * documentation index over TLS. The JDK's keytool generates a fresh keystore into a temporary
 * folder. Its store and key passwords reach ZKeystoreConfig only in AesCryptor's encoded,
 * encrypted form. The client trusts the certificates of that same keystore, so it connects only to
 * a server presenting the generated certificate. tearDown stops the server and deletes the folder.
 */
package de.melletor.jetty.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.melletor.jetty.config.ZKeystoreConfig;
import de.melletor.pac.documentation.PacDocumentation;
import de.melletor.util.crypto.AesCryptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.io.FileUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.util.resource.Resource;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The https connector with a keystore made by keytool, whose passwords are given AES-encrypted as
 * in the configuration, serves the documentation folder over TLS.
 */
public class HttpsConnectorTest {

  /**
   * Created fresh for each test in setUp and deleted with all its contents in tearDown.
   */
  private File _folder;
  /**
   * Stays null until the test creates the server, so tearDown stops it only if the test got that
   * far.
   */
  private Server _server;

  @Before
  public void setUp() throws Exception {
    _folder = Files.createTempDirectory("https").toFile();
  }

  @After
  public void tearDown() throws Exception {
    if (_server != null) {
      _server.stop();
    }
    FileUtils.deleteDirectory(_folder);
  }

  private static String encrypt(String password) throws Exception {
    AesCryptor cryptor = new AesCryptor();
    // Produces the form the configuration holds: plain text to bytes, then AES encryption, then
    // encoding as text for ZKeystoreConfig to decrypt.
    return cryptor.encodeEncrypted(cryptor.encrypt(cryptor.plainTextToBinary(password)));
  }

  @Test
  public void servesOverTlsWithTheDecryptedKeystorePasswords() throws Exception {
    File keyStore = new File(_folder, "server.jks");
    Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
        "-alias", "pac", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=localhost",
        "-ext", "san=ip:127.0.0.1,dns:localhost", "-storetype", "JKS", "-keystore", keyStore.getPath(),
        "-storepass", "store-secret", "-keypass", "key-secret").inheritIO().start();
    assertEquals(0, keytool.waitFor());

    ZKeystoreConfig config = new ZKeystoreConfig(keyStore.getPath(), encrypt("store-secret"), "pac",
        encrypt("key-secret"));
    // Shows that the config decrypts the store password back to plain text.
    assertEquals("store-secret", config.getKeyStorePassword());

    _server = new Server();
    // Port 0 lets the system pick a free port, which is read back with getLocalPort after the
    // server has started.
    HttpsConnector connector = new HttpsConnector(_server, 0, config);
    connector.setHost("127.0.0.1");
    _server.addConnector(connector);
    ResourceHandler resources = new ResourceHandler();
    // Serves the PAC documentation folder under context path /doc, so /doc/index.html maps to
    // index.html in that folder.
    resources.setBaseResource(Resource.newResource(PacDocumentation.DOC_PATH));
    ContextHandler doc = new ContextHandler("/doc");
    doc.setHandler(resources);
    _server.setHandler(doc);
    _server.start();

    KeyStore trusted = KeyStore.getInstance("JKS");
    try (FileInputStream in = new FileInputStream(keyStore)) {
      trusted.load(in, "store-secret".toCharArray());
    }
    TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    trust.init(trusted);
    SSLContext ssl = SSLContext.getInstance("TLS");
    // No key managers are given, so the client presents no certificate, and a null random source
    // means the default SecureRandom.
    ssl.init(null, trust.getTrustManagers(), null);

    HttpsURLConnection connection = (HttpsURLConnection) new URL("https://127.0.0.1:" + connector.getLocalPort()
        + "/doc/index.html").openConnection();
    // Only this connection uses the custom socket factory. The JVM's default SSL settings stay as
    // they were.
    connection.setSSLSocketFactory(ssl.getSocketFactory());
    assertEquals(200, connection.getResponseCode());
    // The first certificate of the chain is the server's own, and its subject must be the
    // generated CN=localhost.
    assertEquals("CN=localhost", ((java.security.cert.X509Certificate) connection.getServerCertificates()[0])
        .getSubjectX500Principal().getName());
    ByteArrayOutputStream page = new ByteArrayOutputStream();
    try (InputStream in = connection.getInputStream()) {
      in.transferTo(page);
    }
    assertTrue(page.toString(StandardCharsets.UTF_8.name()).contains("PAC documentation"));
  }
}
