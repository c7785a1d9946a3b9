/*
 * Describes one client resource: a local file, a directory, or a URL that does not resolve to a
 * local file. For files and URLs the constructor reads the whole stream once to get its byte size
 * and a CRC32 checksum, and builds a name from the last path segment with that checksum inserted.
 * Directories get their absolute path plus "/" as name, no URL, and zero size and checksum.
 * getStream opens a fresh stream on the URL each time it is called.
 */
package de.melletor.opint.ois.clientresources;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

class ResourceEntry
{
    private final String _name;
    private final URL _url;
    private final long _size;
    private final long _checksum;

    /**
     * The absolute path serves as the URI text to try if the file does not exist.
     */
    ResourceEntry(File source) throws IOException
    {
        this(source, source.getAbsolutePath());
    }
    
    /**
     * The string may be a plain path or URI text such as a code source location; it is tried as a
     * file first.
     */
    ResourceEntry(String source) throws IOException
    {
        this(new File(source), source);
    }
    
    private ResourceEntry(File file, String source) throws IOException
    {
        URI uri = null;
        // Only when no file exists at the given path is the text parsed as a URI; a non-"file" URI
        // makes new File(uri) throw IllegalArgumentException, which leaves only the URL.
        if (file == null || !file.exists())
        {
            try
            {
                uri = new URI(source);
                file = new File(uri);
            }
            catch (URISyntaxException e) {}
            catch (IllegalArgumentException e)
            {
                // regard already as local path with invalid URI characters like space etc.
                file = null;
            }
        }
        // Directories are not read, so they keep size and checksum 0.
        if (file != null && file.isDirectory())
        {
            _name = file.getAbsolutePath() + "/";
            _url = null;
            _size = 0;
            _checksum = 0; 
        }
        else
        {
            if (file != null)
            {
                _url = file.toURI().toURL();
            }
            else
            {
                // provide URL for URI which might not lead to a local file
                _url = uri.toURL();
            }
            // Example: a path of "/lib/app.jar" leaves the name "app.jar".
            String name = _url.getPath();
            int index = name.lastIndexOf('/');
            if (index >= 0)
            {
                name = name.substring(index + 1);
            }
            
            // The CRC32 is updated as the buffered stream pulls bytes through it, so counting
            // single reads yields the size and the checksum in one pass.
            CheckedInputStream check = new CheckedInputStream(_url.openStream(), new CRC32());
            BufferedInputStream in = new BufferedInputStream(check);
            int size = 0;
            try
            {
                while (in.read() != -1)
                {
                    size++;
                }
            }
            finally
            {
                in.close();
            }
            _size = size;
            
            // The checksum is taken only after the stream has been read to its end.
            _checksum = check.getChecksum().getValue();
            
            // insert the checksum in front of the file extension
            index = name.lastIndexOf('.');
            // Example: "app.jar" with checksum 123 becomes "app_123.jar"; "a.b.jar" becomes
            // "a.b_123.jar"; "lib" becomes "lib_123".
            if (index >= 0)
            {
                name = name.substring(0, index) + "_" + _checksum + name.substring(index);
            }
            else
            {
                name = name + "_" + _checksum;
            }
            _name = name;
        }
    }
    
    String getName()
    {
        return _name;
    }
    
    long getSize()
    {
        return _size;
    }
    
    /**
     * The caller owns the returned stream and must close it.
     */
    InputStream getStream() throws IOException
    {
        return _url.openStream();
    }
    
    long getChecksum()
    {
        return _checksum;
    }
}
