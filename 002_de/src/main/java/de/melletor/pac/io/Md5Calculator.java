package de.melletor.pac.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.impl.LogFactoryImpl;

/**
 * Computes the MD5 checksum of a file.
 */
public class Md5Calculator {

    private final Log _logger = LogFactoryImpl.getLog(getClass());
    
    /**
     * This method computes the MD5 checksum for the given file.
     * 
     * @param fileLocation  File to calculate checksum for.
     * @return  MD5 checksum in hexadecimal format.
     * @throws IOException  Any I/O exceptions.
     */
    public String calculateCheckSum(String fileLocation) throws IOException {

        _logger.info("calculate MD5 checksum for file: " + fileLocation);
        InputStream inputStream;
        // Needs a URL handler registered for the classpath protocol; without one, the URL
        // constructor throws MalformedURLException.
        if (fileLocation.startsWith("classpath:")) {
        	inputStream = new URL(fileLocation).openStream();
        } else {
        	inputStream = new FileInputStream(new File(fileLocation));
        }
        
        // The stream is closed even if hashing fails. A failure while opening happens before try,
        // so there is nothing to close.
        try {
            // 32 hexadecimal digits, made upper case.
            String checksumString = DigestUtils.md5Hex(inputStream).toUpperCase();
            _logger.info("calculated MD5 checksum: " + checksumString);
            
            return checksumString;
            
        } finally {
            inputStream.close();
        }
    }
}
