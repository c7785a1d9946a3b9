/*
 * Loads text from a location string: a "classpath:" prefix is resolved through class loaders, and
 * anything else is parsed as a URL. loadFileContent opens the resolved URL, reads the whole stream
 * into a string and closes the stream afterwards.
 */
package de.melletor.mdd.openprotocol.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.io.IOUtils;

public class IOUtil {
    public static final String CLASSPATH = "classpath:";
    public String loadFileContent(String urlPath) throws MalformedURLException, IOException {
        return readAndCloseStream(openURL(urlPath).openStream());
    }

    private String readAndCloseStream(InputStream inputStream) throws IOException {
        try {
            return IOUtils.toString(inputStream);
        } finally {
            inputStream.close();
        }
    }

    public URL openURL(String urlPath) throws MalformedURLException {
        if (urlPath.startsWith(CLASSPATH)) {
            // "classpath:/conf/a.xml" becomes "conf/a.xml". Without its leading slash, the name is
            // first looked up relative to this class's package and then from the system class
            // loader root.
            String strippedPath = urlPath.substring(CLASSPATH.length());
            if (strippedPath.startsWith("/")) {
                strippedPath = strippedPath.substring(1);
            }
            URL result = getClass().getResource(strippedPath);
            if (result != null) {
                return result;
            }
            // Returns null when neither loader finds the resource.
            return ClassLoader.getSystemResource(strippedPath);
        }
        return new URL(urlPath);
    }
}
