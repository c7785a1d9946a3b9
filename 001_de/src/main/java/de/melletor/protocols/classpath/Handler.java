/*
 * Opens each URL handed to it as a ClassPathURLConnection, so reading such a URL reads a
 * class-path resource.
 */
package de.melletor.protocols.classpath;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {

    @Override
    protected URLConnection openConnection(URL aURL) throws IOException {
        return new ClassPathURLConnection(aURL);
    }

}
