package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

import java.util.Date;

/**
 * File system of the connected machine.
 */
@IID("{20143017-01FA-47B6-A6E0-906CA9529186}")
public abstract interface IJHFileSystem
  extends Com4jObject
{
  /**
   * Get information of a disk.
   * @param driveName: Name of the disk to get information about in the format X:
   * @param freeSpace: Return available disk space
   * @param totalSpace: Return total disk space
   */
  @DISPID(1)
  @VTID(7)
  public abstract void getDiskSpace(
    String driveName,
    Object freeSpace,
    Object totalSpace);
  
  /**
   * Return current directory
   */
  @DISPID(2)
  @VTID(8)
  public abstract String getCurrentDirectory();
  
  /**
   * Return file system attributes
   */
  @DISPID(3)
  @VTID(9)
  public abstract IJHFileAttributes getFileSystemAttributes();
  
  /**
   * Read the list of entries in a directory.
   * @param path: Path of the directory to be read, for example C:\PICS
   * @param includeAttributes: Attributes that must be set to display file name
   * @param excludeAttributes: Attributes that decide if a file name must not be returned
   */
  @DISPID(4)
  @VTID(10)
  public abstract IJHDirectoryEntryList readDirectory(String path,
                                                      IJHFileAttributes includeAttributes,
                                                      IJHFileAttributes excludeAttributes);
  
  /**
   * Change the current directory.
   * @param path: Path of the target directory
   */
  @DISPID(5)
  @VTID(11)
  public abstract void changeDirectory(String path);
  
  /**
   * Create a directory.
   * @param path: Path of the directory to be created
   */
  @DISPID(6)
  @VTID(12)
  public abstract void makeDirectory(String path);
  
  /**
   * Delete a directory.
   * @param path: Path of the directory to be removed
   */
  @DISPID(7)
  @VTID(13)
  public abstract void deleteDirectory(String path);
  
  /**
   * Delete a file.
   * @param path: Path of the file to be deleted
   */
  @DISPID(8)
  @VTID(14)
  public abstract void deleteFile(String path);
  
  /**
   * Rename a file or directory.
   * @param oldName: Current name of the file or directory to be renamed
   * @param newName: New name
   */
  @DISPID(9)
  @VTID(15)
  public abstract void rename(String oldName,
                              String newName);
  
  /**
   * Copy a file.
   * @param source: Path of the file to be copied
   * @param destination: Path of the destination file
   */
  @DISPID(10)
  @VTID(16)
  public abstract void copyFile(String source,
                                String destination);
  
  /**
   * Return the content of a text file.
   * @param path: Path of the text file to preview
   * @param width: Width of the preview window
   */
  @DISPID(11)
  @VTID(17)
  public abstract String previewFile(
    String path,
    int width);
  
  /**
   * Receive (download) file to user PC.
   * @param remote: File to receive (Remote path)
   * @param local: Target path (on local PC)
   */
  @DISPID(12)
  @VTID(18)
  public abstract void receiveFile(
    String remote,
    String local);
  
  /**
   * Start receiving (downloading) a file
   * @param remote: File to receive (remote path)
   * @param local: Target path (on local PC)
   * @param overwrite: Overwrite an existing target file
   */
  @DISPID(13)
  @VTID(19)
  public abstract int startReceiveFile(
    String remote,
    String local,
    boolean overwrite);
  
  /**
   * Send (upload) file to remote PC.
   * @param local: File to send (Local path)
   * @param remote: Target path on remote PC
   */
  @DISPID(14)
  @VTID(20)
  public abstract void transmitFile(String local,
                                    String remote);
  
  /**
   * Start sending (uploading) a file
   * @param local: File to send (local path)
   * @param remote: Target path name (on remote PC)
   * @param overwrite: Overwrite an existing target file
   */
  @DISPID(15)
  @VTID(21)
  public abstract int startTransmitFile(
    String local,
    String remote,
    boolean overwrite);
  
  /**
   * Abort a started file transfer
   * @param jobId: Transaction job id
   */
  @DISPID(16)
  @VTID(22)
  public abstract void abortFileTransfer(int jobId);
  
  /**
   * Set the file attributes.
   * @param path: Path of the file to be marked
   * @param fileAttributes: File attributes to set
   */
  @DISPID(17)
  @VTID(23)
  public abstract void setAttributes(String path,
                                     IJHFileAttributes fileAttributes);
  
  /**
   * Return the file attributes of the specified file.
   * @param path: Path of the file to be queried
   */
  @DISPID(18)
  @VTID(24)
  public abstract IJHFileAttributes getAttributes(String path);
  
  /**
   * Set the time of a file.
   * @param path: Path of the file to be marked
   * @param fileTime: Time to set
   */
  @DISPID(19)
  @VTID(25)
  public abstract void setFileTime(String path,
                                   Date fileTime);
  
  /**
   * Return the time of the specified file.
   * @param path: Path of the file to be queried
   */
  @DISPID(20)
  @VTID(26)
  public abstract Date getFileTime(String path);
  
  /**
   * Set the access mode to file system.
   * @param accessMode: Target access mode
   * @param pw: password
   */
  @DISPID(21)
  @VTID(27)
  public abstract void setAccessMode(DNC_ACCESS_MODE accessMode,
                                     String pw);
  
  /**
   * Set observe mode for path
   * @param path: Path to observe
   * @param mode: Observe mode
   */
  @DISPID(22)
  @VTID(28)
  public abstract void observeFileChange(
    String path,
    DNC_FILE_OBSERVE mode);
}
