package de.melletor.jetty.connector;

import de.melletor.jetty.config.ZKeystoreConfig;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import org.eclipse.jetty.http.HttpVersion;
import org.eclipse.jetty.server.ConnectionFactory;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.util.ssl.SslContextFactory;

/**
 * A ServerConnector that accepts https requests: an ssl connection factory followed by an http connection factory.
 * //TODO: allow user configuration of ciphers and client authentication.
 */
public class HttpsConnector extends ServerConnector {

  /**
   * @param server         the server for this connector
   * @param httpsPort      the port of the connector
   * @param keyStoreConfig configuration to locate key store and to locate the server certificate inside the keystore
   */
  public HttpsConnector(Server server, int httpsPort, ZKeystoreConfig keyStoreConfig)
      throws MalformedURLException, IOException, URISyntaxException {

    // Factory order matters: TLS is unwrapped first, then the SSL factory hands over to the next
    // protocol, HTTP/1.1, served by the HTTP factory.
    super(server, new ConnectionFactory[]{createSSLConnectionFactory(keyStoreConfig), createHttpConnectionFactory(httpsPort)});
    setPort(httpsPort);
    // 500000 ms, about 8.3 minutes, before an idle connection is closed.
    setIdleTimeout(500000L);
  }

  private static HttpConnectionFactory createHttpConnectionFactory(int httpsPort) {
    HttpConfiguration sslConfiguration = new HttpConfiguration();
    // The secure port tells Jetty which https port to use when redirecting requests that need a
    // confidential connection. The customizer marks requests as secure and adds TLS details.
    sslConfiguration.setSecurePort(httpsPort);
    sslConfiguration.addCustomizer(new SecureRequestCustomizer());
    HttpConnectionFactory httpConnectionFactory = new HttpConnectionFactory(sslConfiguration);
    return httpConnectionFactory;
  }

  private static SslConnectionFactory createSSLConnectionFactory(ZKeystoreConfig keyStoreConfig)
      throws MalformedURLException, IOException, URISyntaxException {

    SslContextFactory sslContextFactory = new SslContextFactory();

    // Round-tripping through URL throws MalformedURLException for a stored value that is not a
    // valid URL.
    sslContextFactory.setKeyStorePath(new URL(keyStoreConfig.getKeyStoreUrl()).toExternalForm());
    sslContextFactory.setKeyStorePassword(keyStoreConfig.getKeyStorePassword());
    String serverCertificateAlias = keyStoreConfig.getServerCertificateAlias();
    // Without an alias, Jetty chooses the key from the keystore itself.
    if (serverCertificateAlias != null) {
      sslContextFactory.setCertAlias(serverCertificateAlias);
    }
    sslContextFactory.setKeyManagerPassword(keyStoreConfig.getServerCertificatePassword());

    SslConnectionFactory sslConnectionFactory = new SslConnectionFactory(sslContextFactory, HttpVersion.HTTP_1_1.toString());
    return sslConnectionFactory;
  }
}
