/*
 * Reads, writes, moves, lists and deletes files on a remote host over SSH using the ch.ethz.ssh2
 * library, with SCP for transfers and SFTP for directory work. Nearly every file operation calls
 * reconnect(), works through the shared _connection field, and disconnects in a finally block.
 * Only getFtpDirList disconnects on its own paths instead. Remote paths are built by joining the
 * configured base directory with the given relative path, and backslashes are first turned into
 * slashes. Writes upload to a hidden ".name.tmp" file and then rename it to the final name.
 */
package de.melletor.services.ftp;

import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.ConnectionInfo;
import ch.ethz.ssh2.KnownHosts;
import ch.ethz.ssh2.SCPClient;
import ch.ethz.ssh2.SFTPv3Client;
import ch.ethz.ssh2.SFTPv3DirectoryEntry;
import ch.ethz.ssh2.ServerHostKeyVerifier;

import de.melletor.services.base.ServiceConnectionImpl;
import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Host, user, password, directory, port and known-hosts file must be set through the setters
 * before any operation runs. The public file operations are synchronized on the instance, so only
 * one of them at a time uses the single _connection.
 */
public class SftpConnectionImpl
  extends ServiceConnectionImpl
  implements FtpConnection
{ 
  private String _host;
  private String _user;
  private String _pwd;
  private String _dir;
  /**
   * The default SSH port; it also decides the form of the host name looked up in the known hosts
   * file.
   */
  private int    _port = 22;
  private Connection _connection;
  /**
   * Charset that writeFtpFile(String, String) uses to turn text into bytes before upload.
   */
  private String _encoding = "ISO8859_1";
  /**
   * the known hosts file (OpenSSH format) holding the keys of the servers to trust
   */
  private String _knownHosts = System.getProperty("user.home") + "/.ssh/known_hosts";

  /**
   * a suffix for temporary files
   */
  private static final String TMPFILE_EXTENSION = ".tmp";
  
  /**
   * constructor of a sftp connection object
   * @param name name of the connection
   */
  public SftpConnectionImpl(String name) {
    super(name);
  }
  
  /**
   * connect to service (using informations in given connection service)
   * @throws ServiceException service error
   */
  public void connect() throws ServiceException {
    logInfo( getName() + " connecting to " + getConnectionInfo() + "." );

    // This check only logs; a new Connection is opened in either case.
    if(isConnected()) {
      logInfo(getName() + " already connected." );
    }

    /* Now connect */
    try {
      // Each connect builds a new Connection and replaces the field, so later operations always
      // use the latest session.
      _connection = new Connection(getHost(), getPort());
      // The known hosts file is read again on every connect, so changes to it take effect at the
      // next connect.
      final KnownHosts knownHosts = new KnownHosts(new File(getKnownHosts()));
      synchronized (this) {
        // only a server whose key is listed for it in the known hosts file is trusted
        _connection.connect(new ServerHostKeyVerifier() {
          // Called by the library during the handshake; returning false makes connect fail with an
          // IOException, which the catch below turns into a ServiceException.
          public boolean verifyServerHostKey(String hostname, int port, String serverHostKeyAlgorithm,
              byte[] serverHostKey) throws Exception {
            // OpenSSH lists a server on another port than 22 as [host]:port
            String name = port == 22 ? hostname : "[" + hostname + "]:" + port;
            // Any result other than HOSTKEY_IS_OK, such as an unknown or changed key, rejects the
            // server.
            return knownHosts.verifyHostkey(name, serverHostKeyAlgorithm, serverHostKey) == KnownHosts.HOSTKEY_IS_OK;
          }
        });
      }

      // Password authentication runs only when the handshake has not already completed
      // authentication.
      if( !_connection.isAuthenticationComplete()) {
        try {
          boolean isAuthenticated = _connection.authenticateWithPassword(getUser(), getPassword());
          if( !isAuthenticated ) {
            throw new IOException("Authentication failed.");
          }
        } catch (IllegalStateException ise) {
          // The library's IllegalStateException is sorted by its exact text. The two texts listed
          // become an IOException and so a ServiceException. "Already authenticated" is only
          // logged, and any other text is dropped, so connect goes on and reports success.
          if(    ise.toString().equals("Connection is not established!") 
              || ise.toString().equals("Cannot open session, connection is not authenticated.")) {
            throw new IOException(ise.toString());
          } else if ( ise.toString().equals("Connection is already authenticated!")) {
            logInfo( getName() + ": " + ise.toString());
          }
        }
      }
    } catch (IOException e) {
      logInfo(getName() + " exception : " + e.getMessage() );
      // The IOException message is kept as the ServiceException message, and the original becomes
      // its cause.
      throw new ServiceException(e.getMessage(), e);
    }
    logInfo( getName() + " now connected." );
   }

  /**
   * disconnect from service (using informations in given connection service)
   * @throws ServiceException service error
   */
  public void disconnect() throws ServiceException {
    // Before any connect the field is null, and disconnect does nothing.
    if (_connection != null ) {
      synchronized (this) {
        _connection.close();
      }
      logInfo( getName() + " disconnecting from " + getConnectionInfo() );
    }
  }
  
  /**
   * retrieves connection state of service
   * @return boolean
   */
  public boolean isConnected() {
    try {
      
      // The connection counts as live only when the library hands out its ConnectionInfo. A null
      // field (NullPointerException), a connection in the wrong state, or an I/O error all yield
      // false.
      ConnectionInfo connectionInfo = _connection.getConnectionInfo();
      logInfo("Connection: " + connectionInfo.toString());
      
      return true;
    } catch (NullPointerException npe) {
         return false;
    } catch (IllegalStateException ise) {
      return false;
    } catch (IOException ioe) {
      return false;
    }
  }
  
  /**
   * test service connect
   * @throws ServiceException service error
   */
  public void testConnect() throws ServiceException {
  }

  /**
   * reconnect to service (using informations in given connection service)
   * @throws ServiceException service error
   */
  public void reconnect() throws ServiceException {
    // Closes any earlier session first, so each operation starts on a fresh, newly authenticated
    // session.
    if( _connection != null ) {
      disconnect();
    }
    connect();
  }

  /**
   * Uploads a local file into getDirectory()/dirPath, or into the base directory when dirPath is
   * null, empty or ".". The remote name is the local name with its timestamp prefix cut off by
   * FtpServiceImpl.cutTimestampPrefix. Missing remote directories are created before the upload.
   */
  synchronized public void writeFtpFile(File file, String dirPath) throws ServiceException {
    
    dirPath = convertBackslashes( dirPath );

    String fileName = de.melletor.services.ftp.FtpServiceImpl.cutTimestampPrefix(file.getName());
    String remoteFilePath = dirPath + "/" + fileName; 

    logInfo( getName() + " " + getConnectionInfo() + ": write data to remote file[" 
             + remoteFilePath 
             + "]." );
    
    try {
      
      reconnect();

      String remotePath = null;
      // Example: base "/data" and dirPath "in" give "/data/in"; dirPath "." gives "/data".
      if(dirPath == null || dirPath.equals("") || dirPath.equals(".")) {
        remotePath = getDirectory();
      } else {
        remotePath = getDirectory() + "/" + dirPath;
      }
      
      // Each existence check opens and closes its own SFTP channel on the current connection.
      if( !remoteDirExists( remotePath )) {
        try {
          createRemoteDir( new SFTPv3Client(_connection), remotePath );
        } catch (IOException ioe) {
          logInfo("FAILED: " + getName() + " " + getConnectionInfo() + ": createRemoteDir '" + remotePath + "'." );
          throw new ServiceException(ioe.getMessage(), ioe );
        }
      }
      
      SCPClient scp = _connection.createSCPClient();
      // The data first lands in ".<name>.tmp" with mode 0600, so a partly sent upload never shows
      // under the final name. The rename below only runs after put returns.
      scp.put(file.getAbsolutePath(), "." + fileName + TMPFILE_EXTENSION, remotePath, "0600");  

      renameRemoteTmpFile( remotePath, fileName );
      
    } catch (IOException e) {
      logInfo("FAILED: " + getName() + " " + getConnectionInfo() + ": write data to remote file[" 
          + remoteFilePath + "]." );
      throw new ServiceException(e.getMessage(), e );
    } finally {
      // Runs on success and failure alike, so no session stays open after the call.
      disconnect();
    }
    
    logInfo( getName() + " " + getConnectionInfo() + ": wrote data to remote file[" 
             + remoteFilePath 
             + "] sucessfully." );
  }

  /**
   * Creates every missing level of remotePath from the root down. Example "/a/b/c": the empty part
   * before the leading slash is skipped by the length check, then "/a" and "/a/b" are created if
   * missing, and after the loop "/a/b/c" is checked and created.
   */
  private void createRemoteDir(SFTPv3Client sftp, String remotePath) throws IOException {
    
    remotePath = convertBackslashes(remotePath);
    String remotePathToDivide = remotePath;
    String composedRemotePath = "";
    
    // Create composedRemotePath level by level and check whether the level already exists
    while(remotePathToDivide.indexOf("/") >= 0) {
      int firstSepPos = remotePathToDivide.indexOf("/");
      composedRemotePath = composedRemotePath.concat(remotePathToDivide.substring(0, firstSepPos));      

      remotePathToDivide = remotePathToDivide.substring(firstSepPos + 1);
      
      // if this part of composedRemotePath doesn't exist, create it...
      if( composedRemotePath.length() > 0 && !remoteDirExists( composedRemotePath ) ) {
        sftp.mkdir(composedRemotePath, 0777);
      }
      
      // ...and append the separator to the composedRemotePath
      composedRemotePath = composedRemotePath.concat("/");
    }  
    // The loop leaves the last segment in remotePathToDivide, and it is appended here. A path
    // without any slash skips the loop entirely and is handled only by this step.
    composedRemotePath = composedRemotePath.concat(remotePathToDivide);
     
    if ( !remoteDirExists(composedRemotePath)) {
      sftp.mkdir(composedRemotePath, 0777);
    }
  }
  
  /**
   * A directory counts as present when it can be listed. Any IOException, including a refused
   * permission, yields false. The SFTP client is closed in finally on both outcomes.
   */
  private boolean remoteDirExists(String remotePath) {
    SFTPv3Client sftp = null;
    try {
      sftp = new SFTPv3Client(_connection);

      Vector vector = sftp.ls(remotePath);
      logDebug("Remote Path '" + remotePath + "' contains " +  vector.size() + " entries.");

      // a missing directory is reported by an IOException
    } catch (IOException ie) {
      return false;
    } finally {
      if (sftp != null) {
        sftp.close();
      }
    }
    return true;
  }

  /**
   * Uploads bytes to fileName relative to the base directory. Unlike the File variant, this one
   * creates no directories, so the directory part of fileName must already exist on the server.
   */
  synchronized public void writeFtpFile(String fileName, byte [] data) throws ServiceException {
    
    fileName = convertBackslashes( fileName );

    logInfo( getName() + " " + getConnectionInfo() + ": write data to remote file[" 
             + fileName 
             + "]." );

    try {
      reconnect();
      
      // the temporary file lies in the directory part of fileName
      int sepPos = fileName.lastIndexOf("/");
      // Example: base "/data" and "out/a.txt" give sepPos 3, dir "/data/out" and temp name
      // ".a.txt.tmp". With no slash, sepPos is -1, substring(0) is the whole name and dir is the
      // base.
      String dir = sepPos < 0 ? getDirectory() : getDirectory() + "/" + fileName.substring(0, sepPos);
      SCPClient scp = _connection.createSCPClient();
      scp.put(data, "." + fileName.substring(sepPos + 1) + TMPFILE_EXTENSION, dir);

      renameRemoteTmpFile( dir, fileName.substring(sepPos + 1) );
      
    } catch (IOException e) {
      logInfo("FAILED: " + getName() + " " + getConnectionInfo() + ": write data to remote file[" 
              + fileName + "]." );
      throw new ServiceException(e.getMessage(), e );
    } finally {
      disconnect();
    }
    
    logInfo( getName() + " " + getConnectionInfo() + ": wrote data to remote file[" 
             + fileName 
             + "] sucessfully." );
  }

  synchronized public void writeFtpFile(String fileName, String data) throws ServiceException {
    try {
      // The nested writeFtpFile call takes the same monitor again; Java monitors are reentrant, so
      // it does not block. An unknown charset name is reported to ErrorManager and then rethrown
      // as a ServiceException.
      writeFtpFile( fileName, data.getBytes( getEncoding() ));
    } catch( UnsupportedEncodingException e ){
      ErrorManager.handleError(e, this);
      throw new ServiceException(e.getMessage(), e);
    }
  }
  
  /**
   * Fetches base + "/" + fileName over SCP and buffers the whole file in memory before returning
   * it.
   */
  public synchronized byte[] readFtpFile(String fileName) throws ServiceException {
    
    fileName = convertBackslashes( fileName );
    
    logInfo( getName() + " " + getConnectionInfo() + ": read data from remote file[" 
             + fileName 
             + "]." );

    try {

      reconnect();
      
      SCPClient scp = _connection.createSCPClient();

      ByteArrayOutputStream out = new ByteArrayOutputStream();
      scp.get(getDirectory() + "/" + fileName, out);
      byte [] fileInBytes = out.toByteArray();

      logInfo( getName() + " " + getConnectionInfo() + ": read data from remote file[" 
               + fileName 
               + "] sucessfully." );
      return fileInBytes;

    } catch (IOException e) {
        logInfo("FAILED: " + getName() + " " + getConnectionInfo() + ": reading data from remote file[" 
                + fileName 
                + "]." );
      // The message names the relative fileName, and the IOException is kept as the cause.
      throw new ServiceException("file could not be read: remote file["+fileName+"]", e);
    } finally {
      disconnect();
    }
  }

  /**
   * Copies the remote file base + "/" + fileName into the local targetDirectory, using the variant
   * of SCPClient.get that takes a local directory instead of a stream.
   */
  synchronized public void getFtpFile(String fileName, String targetDirectory) 
    throws ServiceException {
    
    fileName        = convertBackslashes( fileName );
    targetDirectory = convertBackslashes( targetDirectory );
    
    try {

      reconnect();
      
      SCPClient scp = _connection.createSCPClient();
      scp.get(getDirectory() + "/" + fileName, targetDirectory);

    } catch (IOException e) {
      logInfo("FAILED: " + getName() + " " + getConnectionInfo() 
          + ": copy remote file[" 
          + fileName 
          + "]." );
      throw new ServiceException("file could not be read: remote file["+fileName+"]", e);
    } finally {
      disconnect();
    }

  }
  
  /**
   * Copies base/remoteDirPath/fileName to localDirPath/localFilename. FileOutputStream creates the
   * local file or truncates an existing one, so a failed transfer leaves an empty or partial local
   * file. The try-with-resources closes the stream in either case.
   */
  synchronized public void getFtpFile(
    String remoteDirPath, 
    String fileName, 
    String localDirPath, 
    String localFilename) throws ServiceException {
    
    remoteDirPath = convertBackslashes(remoteDirPath);
    fileName      = convertBackslashes(fileName);
    localDirPath  = convertBackslashes(localDirPath);
    String remoteFilePath 
      = getDirectory() + "/" + remoteDirPath + "/" + fileName;
    try {


      reconnect();
      
      SCPClient scp = _connection.createSCPClient();
      try (OutputStream out = new FileOutputStream(new File(localDirPath, localFilename))) {
        scp.get(remoteFilePath, out);
      }

    } catch (IOException e) {
      logInfo("FAILED: " + getName() + " " + getConnectionInfo() 
          + ": copy remote file[" 
          + remoteFilePath 
          + "]." );
      throw new ServiceException("file could not be read: remote file["+remoteFilePath+"]", e);
    } finally {
      disconnect();
    }

  }

  /**
   * A directory given as null or "." means the base directory itself. Example: base "/data",
   * oldDir "in", newDir "done" and name "a" move "/data/in/a" to "/data/done/a", creating
   * "/data/done" first if it is missing.
   */
  synchronized public void moveFtpFile(
      String oldDir, 
      String oldFilename, 
      String newDir, 
      String newFilename) 
    throws ServiceException {
    
    oldDir      = convertBackslashes( oldDir );
    oldFilename = convertBackslashes( oldFilename );
    newDir      = convertBackslashes( newDir );
    newFilename = convertBackslashes( newFilename );

    String oldFile = getDirectory() + "/" + oldFilename;
    String newFile = getDirectory() + "/" + newFilename;
    
    if(oldDir != null && !oldDir.equals(".")) {
      oldFile = getDirectory() + "/" + oldDir + "/" + oldFilename;
    }
    if(newDir != null && !newDir.equals(".")) {
        newFile = getDirectory() + "/" + newDir +"/" + newFilename;
    }

    logInfo( getName() + " " + getConnectionInfo() + ": start moving remote file[" +
    oldFile + "] to [" + newFile + "]." );
    
    /* Now connect */
    reconnect();
    
    // reconnect() sits before this try, so a failed connect propagates without the finally
    // disconnect.
    try {
      SFTPv3Client sftp = new SFTPv3Client(_connection);
      
      if(newDir != null && !newDir.equals(".")) {
        createRemoteDir(sftp, getDirectory() + "/" + newDir);
      }
      // The move is an SFTP rename on the server, so no file data passes through this process.
      sftp.mv(oldFile, newFile);
      sftp.close();
    } catch (IOException e) {
      // The exception message carries only the old path; the cause holds the server's reason.
      throw new ServiceException(oldFile, e);
    } finally {
      disconnect();
    }
    logInfo( getName() + " " + getConnectionInfo() + ": moved remote file[" +
        oldFile + "] to [" + newFile + "] successfully." );
  }

  /**
   * returns list of file names from a remote directory
   * @param remoteDirPath remote directory to be scanned
   * @param includingDirs true if the file names of subdirectories shall also be listed
   * @return array of strings containing filenames, length 0, if directory is empty
   * @throws ServiceException should problems raise
   */
  synchronized public String[] getFtpDirList(String remoteDirPath, boolean includingDirs) throws ServiceException {
    
    // Each entry that is not a directory-entry object is logged and skipped. Directories are
    // dropped unless includingDirs is true, and entries named "." or ".." get no special
    // treatment.
    remoteDirPath = convertBackslashes( remoteDirPath );
    
    logInfo( getName() + " " + getConnectionInfo() + ": read remote dir[" 
             + remoteDirPath 
             + "]." );
    
    /* Now connect */
    reconnect();

    Vector fileNames;
    try {
      SFTPv3Client sftp = new SFTPv3Client(_connection);
      fileNames = sftp.ls(getDirectory() + "/" + remoteDirPath);
    } catch (IOException e) {
      e.printStackTrace();
      disconnect();
      // On failure the session is closed here, because this method has no finally block.
      throw new ServiceException("Could not read path [" + remoteDirPath + "].", e.getCause());
    }
    
    Vector filteredFileNames = new Vector();

    Iterator origIter = fileNames.iterator();
    while(origIter.hasNext()) {
      Object currListEntry = origIter.next();
      if( currListEntry instanceof SFTPv3DirectoryEntry) {
        SFTPv3DirectoryEntry dirEntry = (SFTPv3DirectoryEntry)currListEntry;
        if (   dirEntry.attributes.isDirectory() 
            && !includingDirs) {
          continue;
        }
        filteredFileNames.add( dirEntry.filename );
      } else {
        logInfo(currListEntry.toString() 
            + " is no instance of " 
            + SFTPv3DirectoryEntry.class.getName()
            + ", but " 
            + currListEntry.getClass().getName());
      }
    }
    
    // Names keep the order in which the server listed them; an empty result gives an array of
    // length 0.
    String [] filenames = (String []) filteredFileNames.toArray(new String [0]); 
    disconnect();
    
    logInfo( getName() + " " + getConnectionInfo() + ": read remote file[" 
             + remoteDirPath 
             + "] sucessfully." );
    return filenames;
  }
  
  /**
   * Deletes base/dirPath/fileName. Unlike moveFtpFile, dirPath is joined as given, so "." yields a
   * path like "/data/./name". A connection-state IllegalStateException and an IOException produce
   * the same ServiceException text.
   */
  synchronized public void removeFtpFile(String dirPath, String fileName) throws ServiceException {
    
    dirPath  = convertBackslashes( dirPath );
    fileName = convertBackslashes( fileName );

    logInfo( getName() + " " + getConnectionInfo() + ": remove remote file[" 
        + fileName 
        + "]." );
    
    /* Now connect */
    try {
      reconnect();
      SFTPv3Client sftp = new SFTPv3Client(_connection);
      sftp.rm( getDirectory() + "/" + dirPath + "/" + fileName);
      sftp.close();
      
      logInfo( getName() + " " + getConnectionInfo() + ": removed remote file[" 
          + fileName 
          + "] sucessfully." );
    } catch (IllegalStateException e) {
      logInfo("FAILED: " + getName() + " " + getConnectionInfo() + ": removing remote file[" 
              + fileName 
              + "].");
      throw new ServiceException("could not be deleted: remote file [" 
          + fileName + "] " + e.getMessage() , e);
    } catch (IOException e) {
      logInfo("FAILED: " + getName() + " " + getConnectionInfo() + ": removing remote file[" 
              + fileName 
              + "].");
      throw new ServiceException("could not be deleted: remote file [" 
          + fileName + "] " + e.getMessage(), e);
    } finally {
      disconnect();
    }
  }

  /**
   * Removes a single remote directory given relative to the base directory; the server's answer
   * decides whether it succeeds.
   */
  public synchronized void removeFtpDir(String dirPath) throws ServiceException {

    dirPath = convertBackslashes( dirPath );

    logInfo( getName() + " " + getConnectionInfo() + ": remove remote dir[" 
             + dirPath 
             + "]." );
    
    /* Now connect */
    try {
      reconnect();
      
      SFTPv3Client sftp = new SFTPv3Client(_connection);
      sftp.rmdir( getDirectory() + "/" + dirPath );
      sftp.close();
      
      logInfo( getName() + " " + getConnectionInfo() + ": removed remote dir[" 
          + dirPath 
          + "] sucessfully." );
    } catch (IllegalStateException e) {
      logInfo("FAILED: " + getName() + " " + getConnectionInfo() + ": removing remote dir[" 
              + dirPath 
              + "].");
      throw new ServiceException("could not be deleted: remote directory [" 
          + dirPath + "] " + e.getMessage() , e);
    } catch (IOException e) {
      logInfo("FAILED: " + getName() + " " + getConnectionInfo() + ": removing remote dir[" 
              + dirPath 
              + "].");
      throw new ServiceException("could not be deleted: remote directory [" 
          + dirPath + "] " + e.getMessage(), e);
    } finally {
      disconnect();
    }
  }



  /**
   * rename file given by prefix '.' and suffix '.tmp' to the name
   */
  private void renameRemoteTmpFile(String dir, String fileName) throws IOException {

    // lists the current directory before the rename
    SFTPv3Client sftp = new SFTPv3Client(_connection);     
    sftp.ls(".");
    
    // Example: dir "/data/out" and "a.txt" give "/data/out/.a.txt.tmp", which is moved to
    // "/data/out/a.txt".
    String tmpPath     = dir + "/" + "." + fileName + TMPFILE_EXTENSION;
    String correctPath = dir + "/" + fileName;

    logDebug( "try to move '" + tmpPath + "' to '" + correctPath + "'" );

    try {
      // Any file already at the final name is deleted first, so the rename replaces it. Every
      // removal failure is ignored here, not only a missing file.
      sftp.rm(correctPath);
    } catch (IOException e) {
      // no previous file with this name
    }
    // If the rename fails, the IOException reaches the calling write method, which turns it into a
    // ServiceException.
    sftp.mv(tmpPath, correctPath);
    sftp.close();
  }
  
  /**
   * @return connectionInfo
   */
  public String getConnectionInfo() {
    // Used in every log line; the password is always shown as "***", never its value.
    return   "["  
           +    getUser()      + "@" 
           +    getHost() 
           + " pwd=***" 
           + ", dir=" 
           + getDirectory() 
           + " port="   
           + getPort() 
           + "]." ;
  }

  public void setHost(String host) { _host = host; }
  public String getHost() { return _host; }

  public void setUser(String user) { _user = user; }
  public String getUser() { return _user; }

  public void setPassword(String pwd) { _pwd = pwd; }
  public String getPassword() { return _pwd; }

  public void setDirectory(String dir) { _dir = dir; }
  public String getDirectory() { return _dir; }

  /**
   * A port other than 22 also changes the known-hosts lookup to the "[host]:port" form.
   */
  public void setPort(int port) { _port = port; }
  public int getPort() { return _port; }

  /**
   * Takes effect at the next connect, because the file is read during each connect.
   */
  public void setKnownHosts(String knownHosts) { _knownHosts = knownHosts; }
  public String getKnownHosts() { return _knownHosts; }

  /**
   * Returns null unchanged and only rewrites paths that contain a backslash. Example: "in\\sub"
   * becomes "in/sub", and both forms are logged at debug level.
   */
  String convertBackslashes( String path ) {
    if(path != null && path.indexOf('\\') >= 0) {
      logDebug( "before convertBackslashes() : " + path );
      path = path.replace('\\', '/');
      logDebug( "after convertBackslashes() : " + path );
    }
    return path;
  }

  public String getEncoding() {
    return _encoding;
  }

  public void setEncoding( String encoding ){
    _encoding = encoding;
  }
  
  /**
   * holds the serial version UID
   */
  private static final long serialVersionUID = 1L;

}
