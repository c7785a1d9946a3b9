/*
 * Logs the writes handed to it as binary records in timestamped protocol files, and replays them
 * onto a copy of a snapshot to rebuild a database. Each record holds the write time, whether the
 * GC thread wrote it, the file offset, a length and that many bytes. Recording is best-effort: any
 * failure to open, write or flush sets the stream to null. Later writes are then no-ops until
 * switchToNewFile opens another file. A restore copies the snapshot to a new file, then applies
 * every record newer than the copy's timestamp, in file-name order.
 */
package de.melletor.zpers.dbFile;

import de.melletor.util.PropertyHelper;
import de.melletor.util.logging.Logging;
import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.dbFile.backup.ZPersSnapshot;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is used for recovery purposes. Each database write operation is recorded. When the recovery is started, all write
 * operation performed after the snapshot was taken are redone.
 */
public class ZPersPageProtocol
{
  private static final Log _logger = LogFactory.getLog( ZPersPageProtocol.class );

  private final File _protocolDir;
  /**
   * Null whenever recording is off: before a file opens, after close, and after any failed write
   * or flush.
   */
  private DataOutputStream _protocol;

  public static ZPersPageProtocol createProtocol (ZPersDb db)
  {
    // Returns null unless the property ZPersDb.Protocol parses as true and the directory
    // <dbName>.protocol already exists. A null result means no protocol is kept.
    boolean activateProtocol = Boolean.valueOf (PropertyHelper.getProperty ("ZPersDb.Protocol")).booleanValue();
    if (activateProtocol)
    {
      File protocolDir = new File (db.getDbDirectory(), db.getDbName() + ".protocol");
      if (protocolDir.exists())
      {
        try
        {
          ZPersPageProtocol protocol = new ZPersPageProtocol (protocolDir);
          _logger.info ("Activated writing protocol files to " + protocolDir);
          return protocol;
        }
        catch (IOException e)
        {
          _logger.error ("Could not initialize protocol", e);
          return null;
        }
      }
      else
      {
        _logger.info ("Protocol activated by property 'ZPersDb.Protocol' but directory " + protocolDir + " does not exist");
      }
    }
    return null;
  }

  private ZPersPageProtocol (File protocolDir) throws IOException
  {
    _protocolDir = protocolDir;
    switchToNewFile();
  }

  public void switchToNewFile()
  {
    close();
    // Names use UTC time down to milliseconds in fixed-width fields, so sorting them as strings,
    // as redoProtocol does, gives their creation order. If opening fails, the previous file is
    // already closed and recording stays off.
    SimpleDateFormat format = new SimpleDateFormat ("yyyy_MM_dd_HH_mm_ss_SSS");
    format.setTimeZone (TimeZone.getTimeZone ("UTC"));
    File file = new File (_protocolDir, format.format (new Date())+".protocol");
    try
    {
      _logger.info ("Try to open new protocol file "+file);
      FileOutputStream fileOutputStream = new FileOutputStream (file);
      BufferedOutputStream bufferedOutputStream = new BufferedOutputStream (fileOutputStream);
      _protocol = new DataOutputStream (bufferedOutputStream);
      _logger.info ("Opened new protocol file "+file);
    } 
    catch (Exception e)
    {
      _logger.error ("Could not switch to protocol file "+file, e);
    }
  }

  public void close()
  {
    if (_protocol == null)
    {
      return;
    }
    // Closing flushes the buffered stream. An error is only logged, and the stream is dropped
    // either way.
    try
    {
      _protocol.close();
    }
    catch (Throwable e)
    {
      _logger.error ("Could not close protocol", e);
    }
    _protocol = null;
  }

  public void doFlush()
  {
    if (_protocol == null)
    {
      return;
    }
    try
    {
      _protocol.flush();
    }
    catch (Throwable e)
    {
      // A failed flush turns recording off, just as a failed write does.
      _protocol = null;
      _logger.error ("Could not flush protocol", e);
    }
  }

  public void writeBoolean (boolean isDbGcThread, long dbFileOffset, boolean data)
  {
    if (_protocol == null)
    {
      return;
    }
    try
    {
      writeGeneralInfo (isDbGcThread, dbFileOffset);
      // A boolean is stored with length 1 and one byte, so replay writes a single byte at the
      // offset.
      _protocol.writeInt (1); // one byte
      _protocol.writeBoolean (data);
    }
    catch (Throwable e)
    {
      _protocol = null;
      _logger.error ("Could not write to protocol", e);
    }
  }

  public void writeByte (boolean isDbGcThread, long dbFileOffset, int data)
  {
    if (_protocol == null)
    {
      return;
    }
    try
    {
      writeGeneralInfo (isDbGcThread, dbFileOffset);
      _protocol.writeInt (1); // one byte
      // Only the low 8 bits of data are written.
      _protocol.writeByte (data);
    }
    catch (Throwable e)
    {
      _protocol = null;
      _logger.error ("Could not write to protocol", e);
    }
  }

  public void write (boolean isDbGcThread, long dbFileOffset, byte[] bytes, int off, int len)
  {
    if (_protocol == null)
    {
      return;
    }
    try
    {
      writeGeneralInfo (isDbGcThread, dbFileOffset);
      // The length goes first so replay knows how many bytes of data to read for this record.
      _protocol.writeInt (len);
      _protocol.write (bytes, off, len);
    }
    catch (Throwable e)
    {
      _protocol = null;
      _logger.error ("Could not write to protocol", e);
    }
  }

  /**
   * Record header: 8-byte time in milliseconds, 1-byte GC flag and 8-byte file offset.
   * redoProtocol reads the fields back in this order, followed by the int length.
   */
  private void writeGeneralInfo (boolean isDbGcThread, long dbFileOffset) throws IOException
  {
    _protocol.writeLong (System.currentTimeMillis());
    _protocol.writeBoolean (isDbGcThread);
    _protocol.writeLong (dbFileOffset);
  }

  /**
   * @param oldestTimestamp all protocol files last modified before this timestamp are deleted.
   */
  public void deleteOldProtocols (long oldestTimestamp)
  {
    File[] files = _protocolDir.listFiles();
    for (File file : files)
    {
      String name = file.getName();
      // Only names ending in .protocol are removed, judged by their last-modified time, not by the
      // time in the name.
      if (name.endsWith (".protocol") && file.lastModified() < oldestTimestamp)
      {
        _logger.info ("Delete old protocol "+file);
        if (! file.delete())
        {
          _logger.warn ("Could not delete old protocol "+file);
        }
      }
    }
  }
  
  /**
   * Refuses to overwrite an existing destination. It also fails early if the snapshot or the
   * protocol directory is missing, before anything is written.
   */
  public static void restoreDbFromProtocol (File destinationFile, File snapshotFile, File protocolDirectory, boolean ignoreDbGcThread) throws IOException, FileNotFoundException
  {
    if (destinationFile.exists())
    {
      throw new IOException (destinationFile+" does already exist");
    }
    
    if (! snapshotFile.exists())
    {
      throw new FileNotFoundException ("Snapshot file does not exist: "+snapshotFile);
    }
    
    if (! protocolDirectory.exists())
    {
      throw new FileNotFoundException ("Protocol directory does not exist: "+protocolDirectory);
    }
    
    createFromSnapshot (destinationFile, snapshotFile);
    redoProtocol (destinationFile, protocolDirectory, ignoreDbGcThread);
  }

  /**
   * Copies the snapshot in 1024-byte chunks, shortening the last chunk to what remains. Example
   * with 2500 bytes: the chunks at 0 and 1024 take 1024 bytes each, then at 2048 the check 2048 +
   * 1024 >= 2500 sets 452 and ends the loop. An empty snapshot gives a 0-byte last chunk, so
   * nothing is read.
   */
  private static void createFromSnapshot (File destinationFile, File snapshotFile) throws IOException
  {
    _logger.info ("Start restoring database from snapshot "+snapshotFile);
    RandomAccessFile snapshot = new RandomAccessFile (snapshotFile, "r");
    boolean restoreComplete = false;
    long totalSize = snapshot.length();
    int blockSize = 1024;
    byte[] buffer = new byte[blockSize];
    FileOutputStream destination = new FileOutputStream (destinationFile);
    long currentPos = 0;
    while (!restoreComplete)
    {
      if (currentPos+blockSize >= totalSize)
      {
        restoreComplete = true;
        blockSize = (int)(totalSize - currentPos);
      }
      if (blockSize > 0)
      {
        snapshot.read (buffer, 0, blockSize);
        destination.write (buffer, 0, blockSize);
      }
      currentPos += blockSize;
    }
    snapshot.close();
    _logger.info ("Restored database from snapshot "+snapshotFile);
    destination.close();
  }

  private static void redoProtocol (File destinationFile, File protocolDirectory, boolean ignoreDbGcThread) throws IOException
  {
    _logger.info ("Start restoring protocols from directory "+protocolDirectory);
    // Records are applied only if written strictly after the timestamp ZPersSnapshot reads from
    // the restored copy.
    long dbTimestamp = ZPersSnapshot.getTimestamp (destinationFile);
    String[] fileNames = protocolDirectory.list (new FilenameFilter()
    {
      @Override
      public boolean accept (File dir, String name)
      {
        return name.endsWith (".protocol");
      }
    });
    // Sorting the timestamped names replays the files oldest first, so a later write to the same
    // offset wins.
    Arrays.sort (fileNames);
    RandomAccessFile destination = new RandomAccessFile (destinationFile, "rw");
    try
    {
      // The buffer grows to the longest record seen so far and is reused across records and files.
      byte[] buffer = new byte[1024];
      for (String fileName : fileNames)
      {
        DataInputStream protocol = new DataInputStream (new FileInputStream (new File (protocolDirectory, fileName)));
        try
        {
          while (true)
          {
            long timestamp;
            try
            {
              // A failed read of the next timestamp is taken as end of file. A record cut off
              // after its timestamp instead throws out of the method.
              timestamp = protocol.readLong();
            }
            catch (IOException e)
            {
              break; // end of file
            }
            boolean isDbGcThread = protocol.readBoolean();
            long dbFileOffset = protocol.readLong();
            int len = protocol.readInt();
            if (buffer.length < len)
            {
              buffer = new byte[len];
            }
            // Each record's data is read even when it is skipped, which keeps the stream at the
            // start of the next record.
            protocol.readFully (buffer, 0, len);
            
            if (timestamp > dbTimestamp)
            {
              // GC-thread writes are skipped only when ignoreDbGcThread is set.
              if (! isDbGcThread || ! ignoreDbGcThread)
              {
                destination.seek (dbFileOffset);
                destination.write (buffer, 0, len);
              }
            }
          }
        }
        finally
        {
          protocol.close();
        }
        _logger.info ("Restored protocol "+fileName);
      }
    }
    finally
    {
      destination.close();
    }
    _logger.info ("Restored protocols from directory "+protocolDirectory);
  }

  public static void main (String[] args)    throws IOException
  {
    // Takes the destination, snapshot and protocol directory, plus an optional fourth argument.
    // Only IgnoreDbGc, in any letter case, turns on skipping of GC-thread writes.
    if (args.length <3 || args.length>4)
    {
      System.out.println ("Usage: ZPersPageProtocol <destination file> <database snapshot> <protocol directory> [IgnoreDbGc]");
      System.exit (1);
    }
    Logging.initialize();
    boolean ignoreDbGc = args.length==4 && "IgnoreDbGc".equalsIgnoreCase (args[3]);
    restoreDbFromProtocol (new File (args[0]), new File(args[1]), new File(args[2]), ignoreDbGc);
  }
}
