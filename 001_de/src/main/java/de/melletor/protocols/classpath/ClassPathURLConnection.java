/*
 * Serves a URL's path as a class-loader resource. getInputStream connects lazily on its first
 * call. connect strips the URL file part and opens it through this class's loader, throwing
 * IOException when the resource is absent.
 */
package de.melletor.protocols.classpath;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class ClassPathURLConnection extends URLConnection {

    private InputStream _inputStream;

    ClassPathURLConnection(URL aURL) {
        super(aURL);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (_inputStream == null)
            connect();
        return _inputStream;
    }

    @Override
    public void connect() throws IOException {
        // Class-loader resource names take no leading slash, so only the first one is removed; for
        // example, '/conf/a.xml' becomes 'conf/a.xml'.
        final String resourceName = url.getFile().replaceFirst("^/", "");
        _inputStream = getClass().getClassLoader().getResourceAsStream(resourceName);
        if (_inputStream == null)
            throw new IOException("Could not get InputStream for resource '" + resourceName + "'");
        else
            _inputStream.available();
    }
}
