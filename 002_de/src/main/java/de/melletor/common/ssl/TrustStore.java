/*
 * Wraps a platform trust manager built from one key store file, so SSL code can use it as an
 * X509TrustManager. The constructor does all the work: it picks the key store type, loads the
 * file, sets up a TrustManagerFactory of the platform's default algorithm with that store, and
 * keeps the first X509 manager the factory returns. Each check then goes to that delegate
 * unchanged.
 */
package de.melletor.common.ssl;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Trust manager that accepts the peers whose certificate chain leads to a certificate of the
 * configured trust store file.
 */
public class TrustStore implements X509TrustManager {
    private static final Log LOG = LogFactory.getLog(TrustStore.class);

    private final X509TrustManager _trustManager;

    /**
     * Loads the trust store named by the configuration.
     * 
     * @throws IOException if the file can't be read or the password is wrong
     */
    public TrustStore(TrustStoreConfig config) throws KeyStoreException, NoSuchAlgorithmException,
            CertificateException, IOException {
        // A null or empty type falls back to the JVM's default key store type.
        String type = (config.getType() == null || config.getType().isEmpty()) ? KeyStore.getDefaultType()
                : config.getType();
        KeyStore keyStore = KeyStore.getInstance(type);
        // An empty password becomes null, so the store loads without checking its integrity.
        char[] password = (config.getPassword() == null || config.getPassword().isEmpty()) ? null
                : config.getPassword().toCharArray();
        // The stream is closed as soon as loading ends, even when loading fails.
        try (InputStream in = new FileInputStream(config.getPath())) {
            keyStore.load(in, password);
        }
        LOG.debug("Loaded trust store " + config.getPath() + " with " + keyStore.size() + " entries");

        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        X509TrustManager trustManager = null;
        // The factory may return several managers, and only the first X509 one is kept.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                trustManager = (X509TrustManager) manager;
                break;
            }
        }
        if (trustManager == null) {
            throw new KeyStoreException("No X509 trust manager for " + config.getPath());
        }
        _trustManager = trustManager;
    }

    /**
     * Throws CertificateException when the client chain does not lead to a certificate of the
     * loaded store.
     */
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        _trustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        _trustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return _trustManager.getAcceptedIssuers();
    }
}
