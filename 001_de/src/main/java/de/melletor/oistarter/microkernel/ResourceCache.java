/*
 * Keeps downloaded resources in a local directory shared by all callers in the process through
 * static state. init must run first: it picks the directory and the age and size limits from login
 * or system properties. Resources are then registered by name and checksum, and getResourceURL has
 * a ResourceEntry make the file available before returning its URL. All work runs under the
 * RESOURCE_ENTRIES monitor inside the process and, where the directory is touched, also under a
 * file lock on .cacheLock, which serializes processes sharing the directory. cleanupCache deletes
 * the oldest files by age and size.
 */
package de.melletor.oistarter.microkernel;

import de.melletor.oistarter.OIException;
import de.melletor.oistarter.logging.Log;
import de.melletor.oistarter.logging.LogFactory;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.channels.FileLock;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

public class ResourceCache {
  private final static String LOCK_FILE_NAME = ".cacheLock"; //$NON-NLS-1$
  
  private final static Log _logger =
    LogFactory.getLog(ResourceCache.class);

  private static final ResourceBundle RESOURCE_BUNDLE =
    ResourceBundle.getBundle(ResourceCache.class.getName());

  /**
   * Registered entries by name; also the monitor for all static state, which keeps this process
   * from requesting the file lock twice at once.
   */
  private final static Map<String, ResourceEntry> RESOURCE_ENTRIES = new HashMap<String, ResourceEntry>();
  
  private static File _cacheDirectory;
  private static long _maxCacheAge;
  private static long _maxCacheSize;
  private static File _lockFile;
  private static FileLock _cacheLock;
  
  public static void init(Properties loginProperties) throws OIException {
    synchronized (RESOURCE_ENTRIES) {
      // Only the first successful call configures the cache; later calls change nothing, even with
      // different properties.
      if (_cacheDirectory == null) {
        
        _cacheDirectory = new File(getProperty(loginProperties, "OIStarter.CacheDirectory", //$NON-NLS-1$
            System.getProperty("java.io.tmpdir") + File.separator + "oistarter") //$NON-NLS-1$ 
        );
        if (!_cacheDirectory.exists()) {
          if (!_cacheDirectory.mkdirs()) {
            throw new OIException(
                MessageFormat.format(
                    RESOURCE_BUNDLE.getString("CouldNotCreateCacheDir"),  //$NON-NLS-1$
                    _cacheDirectory));
          }
        }
    
        _lockFile = new File(_cacheDirectory, LOCK_FILE_NAME);
        
        lockCache();
        
        try {
          // The default age of 30 days gives 30 × 86,400,000 = 2,592,000,000 ms. The default size
          // of 0 MB turns off size-based deletion, and 100 MB gives 104,857,600 bytes.
          long maxAgeDays = Long.parseLong(getProperty(loginProperties, "OIStarter.ChacheMaxAge", "30")); //$NON-NLS-1$ //$NON-NLS-2$
          _maxCacheAge = maxAgeDays*24l*60l*60l*1000l;
          
          long maxSizeMB =  Long.parseLong(getProperty(loginProperties, "OIStarter.ChacheMaxSize", "0")); //$NON-NLS-1$ //$NON-NLS-2$
          _maxCacheSize = maxSizeMB * 1024l * 1024l;
          
          _logger.info("Cache directory   : " + _cacheDirectory); //$NON-NLS-1$
          _logger.info("Cache max age[d]  : " + maxAgeDays); //$NON-NLS-1$
          _logger.info("Cache max size[MB]: " + maxSizeMB); //$NON-NLS-1$
        } catch (RuntimeException e) {
          // A number that fails to parse resets the directory so a later init can retry. The lock
          // is released either way.
          _cacheDirectory = null;
          throw e;
        } finally {
          unlockCache();
        }
      }
    }
  }
  
  /**
   * The first registration of a name wins; a later checksum for the same name is ignored.
   */
  public static void registerResourceEntry(String name, long checksum) throws IOException {
    synchronized (RESOURCE_ENTRIES) {
      if (!RESOURCE_ENTRIES.containsKey(name)) {
        RESOURCE_ENTRIES.put(name, new ResourceEntry(_cacheDirectory, name, checksum));
      }
    }
  }
  
  public static URL getResourceURL(String name, StatusWindow statusWindow, ServerConnection connection) throws IOException, OIException {
    synchronized (RESOURCE_ENTRIES) {
      ResourceEntry resourceEntry = RESOURCE_ENTRIES.get(name);
      
      if (resourceEntry == null) {
        throw new IOException("Resource " + name + " not registered in cache"); //$NON-NLS-1$ //$NON-NLS-2$
      }
      
      //make sure we receive exclusive access to cache
      lockCache();
      
      try {
        resourceEntry.ensureResourceAvailable(statusWindow, connection);
      } finally {
        unlockCache();
      }
      
      // The URL is read after the lock is released.
      return resourceEntry.getURL(); 
    }
  }
  
  public static void cleanupCache() throws OIException {
    synchronized (RESOURCE_ENTRIES) {
      //make sure we receive exclusive access to cache
      lockCache();
      
      try {
        _logger.debug("Check cache for cleanup"); //$NON-NLS-1$
        
        long toOldTime = System.currentTimeMillis() - _maxCacheAge;
        // 1000*60*24 is 1,440,000 ms. Files modified within that span are never removed for size.
        long toYoungTime = System.currentTimeMillis() - (1000*60*24);
        File[] files = _cacheDirectory.listFiles(new FilenameFilter() {
          @Override
          public boolean accept(File dir, String name) {
            return !LOCK_FILE_NAME.equals(name);
          }
        });
        
        // Sorted oldest first, so deletion walks from the oldest file forward.
        Arrays.sort(files, new Comparator<File>() {
          @Override
          public int compare(File file1, File file2) {
            long lastModified1 = file1.lastModified();
            long lastModified2 = file2.lastModified();
            
            if (lastModified1 < lastModified2) return -1;
            if (lastModified1 > lastModified2) return 1;
            return 0;
          }
        });
  
        long totalCacheSize = 0;
        for (int i=0; i<files.length; i++) {
          totalCacheSize += files[i].length();
        }
        
        // Example with a 100 MB limit and eight 20 MB files, none expired, all older than the
        // young threshold: the total is 160 MB and three files are deleted, leaving 100 MB. The
        // fourth file matches neither branch, so the loop stops. The size is subtracted whether or
        // not the delete succeeds.
        for (int i=0; i<files.length; i++) {
          File file = files[i];
          
          if (file.lastModified() < toOldTime) {
            _logger.info("Delete old file from cache: " + file.getName()); //$NON-NLS-1$
            totalCacheSize -= file.length();
            file.delete();
          } else if (_maxCacheSize > 0 && totalCacheSize > _maxCacheSize && file.lastModified() < toYoungTime) {
            _logger.info("Delete old file to reduce cache size from " //$NON-NLS-1$
                + ResourceLoader.humanReadableByteCount(totalCacheSize)
                + " to " //$NON-NLS-1$
                + ResourceLoader.humanReadableByteCount(_maxCacheSize)
                + ": " + file.getName()); //$NON-NLS-1$
            totalCacheSize -= file.length();
            file.delete();
          } else {
            //files are sorted by age, so all remaining files are younger
            break;
          }
        }
        
        _logger.debug("Cache cleanup done"); //$NON-NLS-1$
      } finally {
        unlockCache();
      }
    }
  }
  
  /**
   * Lookup order: login properties, then system properties, then the default.
   */
  private static String getProperty(Properties properties, String key, String defaultValue) {
    String value = properties.getProperty(key);
    
    if (value == null) {
      value = System.getProperty(key, defaultValue);
    }
    return value;
  }
  
  /**
   * Blocks until the lock on the whole file is granted. A new file handle is opened on each call
   * and closed by unlockCache through the lock's channel.
   */
  private static void lockCache() throws OIException {
    try {
      @SuppressWarnings("resource")
      RandomAccessFile lockFile = new RandomAccessFile(_lockFile, "rw");
      _cacheLock = lockFile.getChannel().lock();
      _logger.debug("Got exclusive lock");
    } catch (IOException e) {
      _logger.error("Could not lock " + _lockFile, e);
      throw new OIException(MessageFormat.format(
          RESOURCE_BUNDLE.getString("CouldNotLock"), _lockFile, e),
          e);
    }
  }
  
  private static void unlockCache() throws OIException {
    // No lock held means nothing to release.
    if (_cacheLock != null) {
      try {
        _logger.debug("Release exclusive lock");
        _cacheLock.release();
        _cacheLock.channel().close();
        _cacheLock = null;
      } catch (IOException e) {
        _logger.error("Could not release lock from " + _lockFile, e);
        throw new OIException(MessageFormat.format(
            RESOURCE_BUNDLE.getString("CouldNotUnLock"), _lockFile, e),
            e);
      }
    }
  }
}
