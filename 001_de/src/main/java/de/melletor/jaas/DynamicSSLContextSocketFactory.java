package de.melletor.jaas;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Used to dynamically a {@link SSLContext} per thread.
 *
 */
public class DynamicSSLContextSocketFactory extends SSLSocketFactory {
    
    private final static Log LOGGER = LogFactory.getLog(DynamicSSLContextSocketFactory.class);
    
    private final static ThreadLocal<SSLContext> _sslContext = new ThreadLocal<SSLContext>();

    private final SSLSocketFactory _delegate;
    

    /**
     * Create an SSLContext using the give truststore
     * 
     * @param trustStoreLocation location of truststore
     * @return {@code SSLContext}
     * @throws KeyManagementException if initializing the SSLContext fail
     * @throws CertificateException if a certificate could not be loaded
     * @throws NoSuchAlgorithmException if the trustmanager could not be initialized
     * @throws KeyStoreException keystore could not be found of accessed
     * @throws IOException if the truststore could not be loaded
     * @throws FileNotFoundException if the truststore could not be loaded
     */
    public static SSLContext createSSLContext(final String trustStoreLocation) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException, KeyManagementException {
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());

        InputStream fis = getInputStream(trustStoreLocation);
        try {
            trustStore.load(fis, null);
        } finally {
            fis.close();
        }

        TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustFactory.init(trustStore);
        TrustManager[] trustManagers = trustFactory.getTrustManagers();

        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, trustManagers, null);
        
        return sslContext;
    }

    
    private static InputStream getInputStream(String trustStoreLocation) throws FileNotFoundException {
        
        try {
            LOGGER.debug("Try to load "+trustStoreLocation+" as URL ...");
            URL uri = new URL(trustStoreLocation);
            InputStream result = uri.openConnection().getInputStream();
            LOGGER.debug("Loaded "+trustStoreLocation+" as URL.");
            return result;
        } catch (IOException e) {
           LOGGER.debug("Failed to load "+trustStoreLocation+" as URL.");

           if (trustStoreLocation.startsWith("classpath:")) {
               String resourceName = trustStoreLocation.substring("classpath:".length());
               while (resourceName.startsWith("//")) {
                   resourceName = resourceName.substring(1);
               }
               if (!resourceName.startsWith("/")) {
                   resourceName = '/'+resourceName;
               }
               
               LOGGER.debug("Try to load "+resourceName+" as resource ...");               
               InputStream is = DynamicSSLContextSocketFactory.class.getResourceAsStream(resourceName);
               
               if (is != null) {
                LOGGER.debug("Loaded "+trustStoreLocation+" as resource.");   
                return is; 
               }
               
               LOGGER.debug("Failed to load "+trustStoreLocation+" as resource.");  
           } 
           
           try {
                LOGGER.debug("Try to load "+trustStoreLocation+" as File ...");            
                InputStream is = new FileInputStream(trustStoreLocation);            
                LOGGER.debug("Loaded "+trustStoreLocation+" as File.");
                return is; 
           } catch (final FileNotFoundException fne) { 
               LOGGER.debug("Failed to load "+trustStoreLocation+" as File.");  
               throw fne;
           }
        } 
    }

    /**
     * Set the SSLContext for the current thread. Allways must be set t create a SocketFactory with {@link #getDefault()}
     * 
     * @param sslContext the SSLContext
     */
    public static void setSSLContext(SSLContext sslContext) {
        _sslContext.set(sslContext);
    }
    
    /**
     * Remove an SSLContext set for the current thread.
     */
    public static void removeSSLContext() {
        _sslContext.remove(); 
    }
    
    
    /**
     * Return a socket factory using the SSLContext for the current thread.
     * 
     * @return {@code DynamicSSLContextSocketFactory} for the current thread
     */
    public static SocketFactory getDefault() {
        final SSLContext sslContext = _sslContext.get();
        try {
            return new DynamicSSLContextSocketFactory(sslContext.getSocketFactory());
        } catch (final NullPointerException npe) {
            LOGGER.error("SSLContext not set on this thread", npe);
            throw npe;
        }
    }    
    
    private DynamicSSLContextSocketFactory(final SSLSocketFactory sslSocketFactory) {
        _delegate = sslSocketFactory;
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocketFactory#createSocket(java.lang.String, int)
     */
    @Override
    public Socket createSocket(final String host, final int port) throws IOException, UnknownHostException {
        return _delegate.createSocket(host, port);
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocketFactory#createSocket(java.net.InetAddress, int)
     */
    @Override
    public Socket createSocket(final InetAddress host, final int port) throws IOException {
        return _delegate.createSocket(host, port);
    }


    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocketFactory#createSocket(java.lang.String, int, java.net.InetAddress, int)
     */
    @Override
    public Socket createSocket(final String host, final int port, final InetAddress localHost, final int localPort) throws IOException, UnknownHostException {
        return _delegate.createSocket(host, port, localHost, localPort);
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocketFactory#createSocket(java.net.InetAddress, int, java.net.InetAddress, int)
     */
    @Override
    public Socket createSocket(final InetAddress address, final int port, final InetAddress localAddress, final int localPort) throws IOException {
        return _delegate.createSocket(address, port, localAddress, localPort);
    }


    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocketFactory#createSocket(java.net.Socket, java.lang.String, int, boolean)
     */
    @Override
    public Socket createSocket(final Socket socket, final String host, final int port, final boolean autoClose) throws IOException {
        return _delegate.createSocket(socket, host, port, autoClose);
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocketFactory#getDefaultCipherSuites()
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return _delegate.getDefaultCipherSuites();
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocketFactory#getSupportedCipherSuites()
     */
    @Override
    public String[] getSupportedCipherSuites() {
        return _delegate.getSupportedCipherSuites();
    }
}
