/*
 * Serves client classpath resources over a keyed DataInput/DataOutput protocol. Each
 * handleGetResources call starts a daemon Session thread. The session agrees on protocol 1.0 or
 * 1.1 and reads a service name. It sends the properties file name, then every classpath entry
 * name, with CRC32 checksums under 1.1. After that it answers "RequestFile" messages with a size
 * and the raw bytes until the client closes or an error occurs. All sessions share the entry list
 * and name-to-entry map, both guarded by the _classpathEntries monitor, and initClasspath rebuilds
 * them only when the configuring properties change. A timer check closes sessions that stay idle
 * longer than the timeout.
 */
package de.melletor.opint.ois.clientresources;

import de.melletor.util.PropertyHelper;
import de.melletor.util.timer.TimeEvent;
import de.melletor.util.timer.TimeEventListener;
import de.melletor.util.timer.Timer;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ResourceProvider
{
    private static final Log _logger = LogFactory.getLog(ResourceProvider.class);
    
    /**
     * Carries protocol failures, such as an ERROR from the client, an unexpected key, or an empty
     * classpath; run sends its message back as ERROR and drops the connection.
     */
    private class ResourceException extends Exception
    {
        private static final long serialVersionUID = 1L;

        private ResourceException(String message)
        {
            super(message);
        }

        private ResourceException(String message, Throwable cause)
        {
            super(message, cause);
        }
    }
    
    /**
     * One session per connection; close sets _input and _output to null, which the timer callback
     * checks to tell whether the session is still open.
     */
    private class Session extends Thread implements TimeEventListener
    {
        private DataInputStream _input;
        private DataOutputStream _output;
        private long _lastWorkTime;

        private Session(int sessionIndex, DataInputStream input, DataOutputStream output)
        {
            super("ResourceProviderSession[" + sessionIndex + "]");
            // Daemon threads do not keep the JVM alive when only sessions remain.
            setDaemon(true);
            _logger.debug("Created " + getName());
            _input = input;
            _output = output;
        }

        @Override
        public void run()
        {
            updateLastWorkTime();
            try
            {
                // Registers a periodic idle check under the thread name; the finally block below
                // removes it again.
                Timer.getDefaultTimer().addListener(getName(), 30, this);
                boolean useProtocol_1_1 = false;
                try
                {
                    // Only a client that sent data before any reply is treated as announcing its
                    // protocol; other clients wait for the server's "Protocol" pair first.
                    if (_input.available() > 0)
                    {
                        // backward compatibility: newer clients first send their protocol
                        String clientProtocol = readString("Protocol");
                        // Lexicographic comparison: a client sending "1.2" or "1.10" gets 1.1, one
                        // sending "1.0" gets 1.0.
                        useProtocol_1_1 = "1.1".compareTo(clientProtocol) <= 0;
                    }
                    write("Protocol", (useProtocol_1_1) ? "1.1" : "1.0");
                    
                    // A client may still send a Protocol pair after this reply. Its value is
                    // skipped, and a keyed zlpService follows. Otherwise the first string is the
                    // zlpService key itself, and the service value follows it.
                    String nextKey = readString();
                    String zlpService;
                    if ("Protocol".equals(nextKey))
                    {
                        // ignore client protocol version
                        readString();
                        zlpService = readString("zlpService");
                    }
                    else
                    {
                        zlpService = readString();
                    }
                    ResourceEntry properties;
                    try
                    {
                        // A failure here means the properties resource could not be opened or
                        // read.
                        properties = getProperties(zlpService);
                    }
                    catch (IOException e)
                    {
                        writeError("Could not provide properties: " + e.getMessage());
                        _logger.warn("Could not provide properties", e);
                        return; // Exceptions: drop connection
                    }
                    // The sent name carries the checksum suffix, so the client must request it by
                    // exactly this name.
                    write("Properties", properties.getName());
                    if (useProtocol_1_1)
                    {
                        write("Checksum", properties.getChecksum());
                    }
                    
                    // The lock is held across the rebuild and the whole listing, so another
                    // session cannot clear or refill the collections while they are being sent.
                    synchronized (_classpathEntries)
                    {
                        initClasspath();
                        if (_classpathEntries.isEmpty())
                        {
                            throw new ResourceException("No classpath entries defined");
                        }
                        write("ClasspathEntries", _classpathEntries.size());
                        Iterator<String> iterator = _classpathEntries.iterator();
                        while (iterator.hasNext())
                        {
                            String entry = iterator.next();
                            _logger.debug("Provide classpath entry: " + entry);
                            write("ClasspathEntry", entry);
                            if (useProtocol_1_1)
                            {
                                // Each listed name is also a key in _resourceEntries, because
                                // initClasspath always adds an entry to both collections together.
                                write("Checksum", _resourceEntries.get(entry).getChecksum());
                            }
                        }
                    }
                    
                    // Resets the idle clock after the handshake, which may have spent time reading
                    // files in initClasspath.
                    updateLastWorkTime();

                    ResourceEntry resourceEntry;
                    // The loop has no normal exit: it ends with EOFException when the client
                    // closes, or with a return after an error has been sent.
                    while (true)
                    {
                        readKey("RequestFile");
                        String name = readString();
                        synchronized (_classpathEntries)
                        {
                            // Looked up under the lock because another session may be rebuilding
                            // the map.
                            resourceEntry = (ResourceEntry)_resourceEntries.get(name);
                        }
                        // The properties file is not in the classpath map, but it can be requested
                        // by the name sent earlier.
                        if ((resourceEntry == null) && (properties.getName().equals(name)))
                        {
                            resourceEntry = properties;
                        }
                        if (resourceEntry != null)
                        {
                            try
                            {
                                // The size is the byte count recorded when the entry was built,
                                // not the current length of the resource.
                                int fileSize = (int)resourceEntry.getSize();
                                write("Size", fileSize);
                                byte[] buffer = new byte[_blockSize];
                                int totalRead = 0;
                                BufferedInputStream inputStream = new BufferedInputStream(resourceEntry.getStream());
                                try
                                {
                                // Reads up to _blockSize bytes at a time; after each chunk the
                                // idle clock is reset, so a long transfer does not trigger the
                                // timeout.
                                while (totalRead < fileSize)
                                {
                                    int len = inputStream.read(buffer);
                                    // Hit when the resource is now shorter than the size already
                                    // announced to the client.
                                    if (len < 0)
                                    {
                                        throw new IOException("Unexpected end of file: " + name);
                                    }
                                    if (len > 0)
                                    {
                                        write(buffer, len);
                                        totalRead += len;
                                        updateLastWorkTime();
                                        // With the defaults, a 1 MiB file whose reads each fill
                                        // the 8192-byte buffer takes 128 chunks, so at least 1.28
                                        // s of sleeping; a wait time of 0 turns this pacing off.
                                        if (_waitTime > 0)
                                        {
                                            try
                                            {
                                                Thread.sleep(_waitTime);
                                            }
                                            catch (InterruptedException e)
                                            {
                                                _logger.warn("Interrupted while sleeping", e);
                                            }
                                        }
                                    }
                                }
                                }
                                finally
                                {
                                    inputStream.close();
                                }
                                // The data writes do not flush, so the whole file is flushed once
                                // here.
                                flushOutput();
                            }
                            catch (FileNotFoundException e)
                            {
                                writeError("File not found: " + name);
                                _logger.warn("File not found: " + name);
                                return; // Exceptions: drop connection
                            }
                        }
                        else
                        {
                            writeError("File not found: " + name);
                            _logger.warn("File not found: " + name);
                            return; // Exceptions: drop connection
                        }
                    }
                }
                catch (ResourceException e)
                {
                    writeError(e.getMessage());
                    _logger.warn(e.getMessage());
                    return; // Exceptions: drop connection
                }
            }
            catch (EOFException e)
            {
                _logger.debug("Closed " + getName());
            }
            catch (IOException e)
            {
                _logger.warn("Problem while providing resources", e);
            }
            finally
            {
                // Holding the session lock keeps the timer callback from closing at the same time;
                // close tolerates fields that are already null, so a second close is harmless.
                synchronized (this)
                {
                    Timer.getDefaultTimer().removeListener(getName(), this);
                    close();
                }
            }
        }
        
        /**
         * Picks the properties source from the service name. Example: "svc.prod" looks up
         * "OIClientResources.Properties.prod". Without a dot, or if that key is unset or empty,
         * the plain "OIClientResources.Properties" key is used.
         */
        private ResourceEntry getProperties(String zlpService) throws IOException
        {
            String properties = null;
            int dotIndex = zlpService.indexOf('.');
            if (dotIndex >= 0)
            {
                properties = PropertyHelper.getProperty("OIClientResources.Properties" + zlpService.substring(dotIndex));
            }
            if ((properties == null) || (properties.isEmpty()))
            {
                properties = PropertyHelper.getProperty("OIClientResources.Properties", "");
            }
            // A new entry is built on every connection, so the properties resource is reread and
            // its checksum recomputed each time.
            return new ResourceEntry(properties);
        }
        
        @Override
        public void timeEventOccured(TimeEvent event)
        {
            // Synchronized with the finally block of run so that only one of them closes the
            // streams at a time.
            synchronized (this)
            {
                if (_input != null)
                {
                    // Closes the session when nothing has been read or written for more than
                    // _timeout ms, 10000 by default.
                    if (_lastWorkTime < System.currentTimeMillis() - _timeout)
                    {
                        try
                        {
                            _logger.warn(getName() + " gives up handling request");
                            close();
                        }
                        catch (Throwable t)
                        {
                            _logger.error("Could not interrupt " + getName(), t);
                        }
                    }
                }
            }
        }
        
        /**
         * writeUTF sends a two-byte length followed by modified UTF-8, matching readUTF on the
         * other side.
         */
        private void write(String value) throws IOException
        {
            _output.writeUTF(value);
        }
        
        /**
         * Each keyed message is the key string followed by its value, flushed right away so the
         * client can react.
         */
        private void write(String key, String value) throws IOException
        {
            write(key);
            write(value);
            _output.flush();
        }
        
        private void write(String key, int value) throws IOException
        {
            write(key);
            _output.writeInt(value);
            _output.flush();
        }
        
        private void write(String key, long value) throws IOException
        {
            write(key);
            _output.writeLong(value);
            _output.flush();
        }

        /**
         * Raw file bytes are not flushed here; the caller flushes after the whole file.
         */
        private void write(byte[] bytes, int len) throws IOException
        {
            _output.write(bytes, 0, len);
        }
        
        private void flushOutput() throws IOException
        {
            _output.flush();
        }
        
        /**
         * Sends ERROR with the message and closes both streams; every caller returns right after
         * it.
         */
        private void writeError(String message) throws IOException
        {
            write("ERROR", message);
            close();
        }
        
        private String readString() throws IOException
        {
            return _input.readUTF();
        }
        
        private String readString(String expectedKey) throws IOException, ResourceException
        {
            readKey(expectedKey);
            return readString();
        }
        
        /**
         * If the client sent ERROR instead, its next string becomes the exception message; any
         * other wrong key produces a message naming both keys.
         */
        private void readKey(String expectedKey) throws IOException, ResourceException
        {
            String receivedKey = readString();
            if (!expectedKey.equals(receivedKey))
            {
                if ("ERROR".equals(receivedKey))
                {
                    try
                    {
                        String reason = readString();
                        throw new ResourceException(reason);
                    }
                    catch (IOException e)
                    {
                        throw new ResourceException(e.toString(), e);
                    }
                }
                else
                {
                    throw new ResourceException("Expected '" + expectedKey + "' but received '" + receivedKey + "'");
                }
            }
        }
        
        /**
         * The caught NullPointerExceptions make repeated calls harmless once a stream has been set
         * to null.
         */
        private void close()
        {
            try
            {
                _output.close();
            }
            catch (IOException e)
            {
                _logger.warn("Could not close output", e);
            }
            catch (NullPointerException e) {}
            _output = null;

            try
            {
                _input.close();
            }
            catch (IOException e)
            {
                _logger.warn("Could not close input", e);
            }
            catch (NullPointerException e) {}
            _input = null;
        }
        
        private void updateLastWorkTime()
        {
            _lastWorkTime = System.currentTimeMillis();
        }
    }
    
    // =========================================================================
    
    private String _classpath;
    /**
     * Together with _classpath, the property values that initClasspath last applied; a difference
     * from the current values triggers a rebuild.
     */
    private String _requiredClasses;
    /**
     * Entry names in registration order, as sent to clients; its monitor also guards
     * _resourceEntries and the rebuild.
     */
    private final List<String> _classpathEntries;
    /**
     * Maps each entry name, which includes the checksum, to the entry that serves its bytes.
     */
    private final Map<String, ResourceEntry> _resourceEntries;
    private final int _blockSize;
    private final int _waitTime;
    private final int _timeout;

    private int _sessionIndex;
    
    public ResourceProvider()
    {
        _classpathEntries = new ArrayList<String>();
        _resourceEntries = new HashMap<String, ResourceEntry>();
        // Read once at construction; a non-numeric property value makes Integer.parseInt throw
        // NumberFormatException from the constructor.
        _blockSize =Integer.parseInt(PropertyHelper.getProperty("OIClientResources.BlockSize", "8192"));
        _waitTime =Integer.parseInt(PropertyHelper.getProperty("OIClientResources.WaitTime", "10"));
        _timeout = Integer.parseInt(PropertyHelper.getProperty("OIClientResources.Timeout", "10000"));
        _logger.info("Initialized");
    }

    public void handleGetResources(DataInputStream input, DataOutputStream output)
    {
        int sessionIndex;
        // The index only makes thread names distinct; it is guarded by this provider's monitor.
        synchronized (this)
        {
            sessionIndex = _sessionIndex;
            _sessionIndex++;
        }
        // Returns at once; the session thread takes over both streams and closes them when it
        // ends.
        Session session = new Session(sessionIndex, input, output);
        session.start();
    }
    
    /**
     * Reads the two properties on every call and rebuilds only when they differ from the last
     * applied values; RequiredClasses takes precedence over Classpath. Callers must hold the
     * _classpathEntries lock. An entry that fails to register is logged and skipped, and the new
     * values are stored anyway, so it is not retried until the properties change.
     */
    private void initClasspath()
    {
        String classpath = PropertyHelper.getProperty("OIClientResources.Classpath");
        String requiredClasses = PropertyHelper.getProperty("OIClientResources.RequiredClasses");
        if (((classpath != null) && (!classpath.isEmpty())) || ((requiredClasses != null) && (!requiredClasses.isEmpty())))
        {
            if (!nullSafeEquals(_classpath, classpath) || !nullSafeEquals(_requiredClasses, requiredClasses))
            {
                _resourceEntries.clear();
                _classpathEntries.clear();
                if ((requiredClasses != null) && (!requiredClasses.isEmpty()))
                {
                    _logger.info("Setup required client classes to: " + requiredClasses);
                    // Pieces are trimmed and empty ones skipped, so "a.B  c.D" with two spaces
                    // still yields the two class names.
                    String[] classes = requiredClasses.split(" ");
                    for (int i = 0; i < classes.length; i++)
                    {
                        String className = classes[i].trim();
                        if (!className.isEmpty())
                        {
                            try
                            {
                                // Loads the class in this process; its code source location gives
                                // the jar or directory that holds it.
                                Class<?> clazz = Class.forName(className);
                                CodeSource codeSource = clazz.getProtectionDomain().getCodeSource();
                                if (codeSource != null)
                                {
                                    String url = codeSource.getLocation().toExternalForm();
                                    try
                                    {
                                        ResourceEntry resourceEntry = new ResourceEntry(url);
                                        // Several classes from the same jar produce one entry,
                                        // since they share the same checksummed name.
                                        if (!_resourceEntries.containsKey(resourceEntry.getName()))
                                        {
                                            _resourceEntries.put(resourceEntry.getName(), resourceEntry);
                                            _classpathEntries.add(resourceEntry.getName());
                                            _logger.info("Registered client classpath entry " + resourceEntry.getName() + " for class " + className);
                                        }
                                        else
                                        {
                                            _logger.info("Client classpath entry " + resourceEntry.getName() + " needed for class " + className + " is already registered");
                                        }
                                    }
                                    catch (IOException e)
                                    {
                                        _logger.error("Could not register client classpath entry: " + url, e);
                                    }
                                }
                                else
                                {
                                    _logger.warn("Required client class " + className + " has no CodeSource");
                                }
                            }
                            catch (ClassNotFoundException e)
                            {
                                _logger.error("Could not find required client class: " + className, e);
                            }
                        }
                    }
                }
                else
                {
                    _logger.info("Setup client classpath to: " + classpath);
                    // Entries are separated by ':' or ';'.
                    String[] classpathEntries = classpath.split("[:;]");
                    for (int i = 0; i < classpathEntries.length; i++)
                    {
                        String entry = classpathEntries[i];
                        File file = new File(entry);
                        final File[] files = file.getAbsoluteFile().getParentFile().listFiles(
                                new FilenameFilter()
                                {
                                    @Override
                                    public boolean accept(File dir, String name)
                                    {
                                        return isMatch(name, file.getName());
                                    }
                                });
                        // listFiles returns null when the parent is not a readable directory.
                        if (files != null)
                        {
                            if (files.length == 0)
                            {
                                _logger.warn("Invalid client classpath entry: " + entry);
                            }
                            for (int j = 0; j < files.length; j++)
                            {
                                try
                                {
                                    ResourceEntry resourceEntry = new ResourceEntry(files[j]);
                                    _resourceEntries.put(resourceEntry.getName(), resourceEntry);
                                    _classpathEntries.add(resourceEntry.getName());
                                    _logger.info("Registered client classpath entry: " + resourceEntry.getName());
                                }
                                catch (IOException e)
                                {
                                    _logger.error("Could not register client classpath entry: " + entry, e);
                                }
                            }
                        }
                        else
                        {
                            _logger.warn("Invalid client classpath entry: " + entry);
                        }
                    }
                }
                _classpath = classpath;
                _requiredClasses = requiredClasses;
            }
        }
        else
        {
            _logger.warn("Neither OIClientResources.Classpath nor OIClientResources.RequiredClasses set");
        }
    }

    private static boolean nullSafeEquals(Object o1, Object o2)
    {
        if (o1 != null)
        {
            return o1.equals(o2);
        }
        else
        {
            return o2 == null;
        }
    }

    /**
     * Glob match of a whole name: '*' matches any run of characters, including none; '?' matches
     * one character; "[...]" matches one character from a set or an inclusive range such as "a-c";
     * any other character must match itself.
     */
    private boolean isMatch(String checkString, String pattern)
    {
        int patternPos = 0;
        char lastPatternChar;
        for (int i = 0; i < checkString.length(); i++)
        {
            // The name still has characters but the pattern is used up.
            if (patternPos >= pattern.length()) return false;
            char patternChar = pattern.charAt(patternPos);
            char thisChar = checkString.charAt(i);
            switch (patternChar)
            {
            case '*':
                // For an inner '*', each remaining suffix is tried against the rest of the
                // pattern, shortest skip first. Example: "app-1.2.jar" against "app-*.jar"
                // succeeds once the suffix ".jar" is reached.
                if (patternPos < pattern.length() - 1)
                {
                    for (int j = i; j < checkString.length(); j++)
                    {
                        if (isMatch(checkString.substring(j), pattern.substring(patternPos + 1)))
                        {
                            return true;
                        }
                    }
                    return false;
                }
                else
                {
                    // A trailing '*' matches whatever remains.
                    return true;
                }
            case '?':
                break;
            case '[':
                boolean satisfied = false;
                if (patternPos < pattern.length() - 1)
                {
                    // lastPatternChar holds the previous set character as the lower bound of a
                    // range. Example: 'b' against "[a-c]" fails on 'a', then the range from 'a' to
                    // 'c' includes it.
                    lastPatternChar = 0;
                    int j = patternPos + 1;
                    while ((j < pattern.length()) && (!satisfied))
                    {
                        patternChar = pattern.charAt(j);
                        if (patternChar != ']')
                        {
                            if (patternChar != '-')
                            {
                                if (thisChar == patternChar)
                                {
                                    satisfied = true;
                                }
                            }
                            else
                            {
                                j++;
                                if (j < pattern.length())
                                {
                                    patternChar = pattern.charAt(j);
                                    if (patternChar != ']')
                                    {
                                        if ((thisChar >= lastPatternChar) && (thisChar <= patternChar))
                                        {
                                            satisfied = true;
                                        }
                                    }
                                    else
                                    {
                                        // A '-' directly before ']' or at the end of the pattern
                                        // fails the match.
                                        return false;
                                    }
                                }
                                else
                                {
                                    return false;
                                } 
                            }
                        }
                        else
                        {
                            // Reaching ']' without a hit means the character is not in the set.
                            return false;
                        }
                        lastPatternChar = patternChar;
                        j++;
                    }
                    // Skips to the closing ']' so that the increment below moves past it.
                    patternPos = j;
                    while ((patternPos < pattern.length()) && (pattern.charAt(patternPos) != ']'))
                    {
                        patternPos++;                        
                    }
                }
                else
                {
                    // A '[' as the last pattern character never matches.
                    return false;
                }
                break;
            default:
                if (thisChar != patternChar)
                {
                    return false;
                }
                break;
            }
            patternPos++;
        }
        // Trailing stars match an empty remainder, so "app.jar" matches "app.jar*".
        while ((patternPos < pattern.length()) && (pattern.charAt(patternPos) == '*'))
        {
            patternPos++;
        }
        // The pattern must be fully used, so "app" does not match "app.jar".
        if (patternPos == pattern.length())
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
