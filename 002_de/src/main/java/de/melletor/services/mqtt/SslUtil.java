/*
 * Builds a socket factory from an SSL context that uses the given trust store configuration to
 * decide which server certificates are accepted. No key managers are supplied, so the context
 * presents no client certificate, and the default random source is used.
 */
package de.melletor.services.mqtt;

import de.melletor.common.ssl.TrustStore;
import de.melletor.common.ssl.TrustStoreConfig;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class SslUtil {

    public static SocketFactory createSslSocket(TrustStoreConfig trustStoreConfig) throws KeyManagementException,
            KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException, NoSuchProviderException {

        TrustStore trustStore = new TrustStore(trustStoreConfig);

        SSLContext sslContext = SSLContext.getInstance("SSL");
        // The TrustStore is passed as the only trust manager, so it alone decides whether a server
        // certificate is accepted.
        sslContext.init(null, new TrustManager[] { trustStore }, null);

        return sslContext.getSocketFactory();
    }
}
