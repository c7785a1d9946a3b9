/*
 * Manages the lifecycle of one persistent database instance: setters that are allowed only while
 * it is closed, open(), which builds a monitoring and configuration tree, the page, adapter
 * factory, class info, root names, object references and an optional socket server, and close(). A
 * static set of absolute "directory/name" keys stops the same database from being opened twice in
 * one JVM. Fatal errors are logged, appended to a ".err" file and the database files are copied to
 * a timestamped directory; by default the JVM then exits. Callers use the setters first, then
 * open() or openAndSetAsDefault(), and close() last.
 */
package de.melletor.zpers;

import de.melletor.util.PropertyHelper;
import de.melletor.util.SyncMonitor;
import de.melletor.util.fileHelper.FileHelper;
import de.melletor.util.scope.ScopeCheckConnectInterface;
import de.melletor.util.scope.ScopeConfParser;
import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.adapter.ServerAdapter;
import de.melletor.util.scope.adapter.socket.SocketCommServer;
import de.melletor.util.scope.value.ValueCommand;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.util.scope.value.ValueRoot;
import de.melletor.util.scope.value.ValueString;
import de.melletor.zpers.client.RootNames;
import de.melletor.zpers.client.ZClassInfo;
import de.melletor.zpers.client.ZObjRefs;
import de.melletor.zpers.dbFile.ZPersPage;
import de.melletor.zpers.transaction.ZPersSessionHelper;
import de.melletor.zpers.transaction.ZPersTransactionStates;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZPersDb 
{
  /**
   * The range check in setRecoveryLevel relies on NO_RECOVERY being the lowest of these three
   * levels and FULL_RECOVERY the highest.
   */
  public static int RECOVERY_LEVEL_NO_RECOVERY=0;
  public static int RECOVERY_LEVEL_TRANSACTION_RECOVERY=1;
  public static int RECOVERY_LEVEL_FULL_RECOVERY=2;

  private static final Log _logger = LogFactory.getLog(ZPersDb.class);
  
  /**
   * Holds the absolute paths of every database opened in this JVM and not yet closed. open and
   * close synchronize on the set itself, so it also acts as the lock for both.
   */
  private static Set<String>      _allOpenInstanceKeys = new HashSet<String>();

  /**
   * Null means the database files are resolved against the process working directory.
   */
  private File                    _dbDirectory    = null;
  private String                  _dbName         = "zpers";
  private boolean                 _useWeakRefs    = false;

  private int                     _recoveryLevel  = RECOVERY_LEVEL_TRANSACTION_RECOVERY;
  private boolean                 _twoPhaseCommit = false;

  /**
   * open() replaces this value with the setting of property ZPersDb.ExitOnFatalError.
   */
  private boolean                 _exitOnFatalError  = true;

  private boolean                 _gcActive          = true;
  private boolean                 _restoreFromBackup = true;

  private ScopeControl            _scopeControl;
  private ValueInt                _fatalErrorCount;
  private ValueInt                _nonFatalErrorCount;
  /**
   * Created only when property ZPersDb.MonitorDbChangeDate is "true". Otherwise it stays null, and
   * updateDbChangeDateDeviation checks for that.
   */
  private ValueLong               _dbChangeDateDeviation;
  private ZObjRefs                _objRefs;


  private SyncMonitor             _syncMonitor;
  /**
   * A non-null page marks the instance as open; checkDbNotOpen and close test it, and fatalError
   * clears it before exiting.
   */
  private ZPersPage               _page;
  private ZPersAdapterFactory     _adapterFactory;
  private ZClassInfo              _classInfo;
  private RootNames               _rootNames;
  private ZPersControlMainThread  _controlMainThread;
  private File                    _scopeConfFile = null;

  /**
   * Set inside open() just before the page is built. fatalError writes to it only when it is
   * non-null, so errors raised earlier reach the log only.
   */
  private File                    _fatalErrorLogFile;
  private ZPersTransactionStates  _zPersTransactionStates;
  
  
  
  // STATIC METHODS //
  @Deprecated
  public static synchronized ZPersDb openDb(String dbpath, String dbname, boolean useWeakRefs, 
      boolean twoPhaseCommit, int recoveryLevel, boolean gcActive) 
  {
    // Reuses the session's default instance when one exists, and in that case every argument is
    // ignored. Otherwise the constructor opens the database at once and registers it as the
    // default.
    ZPersDb db=ZPersSessionHelper.getZPersDb();
    if (db==null) {
      db=new ZPersDb(dbpath, dbname, useWeakRefs, twoPhaseCommit, recoveryLevel, gcActive);
      ZPersSessionHelper.setZPersDb(db);
    }
    return db;
  }
  
  @Deprecated
  public static void closeDb() 
  {
    // Any exception raised while closing is printed and not propagated to the caller.
    try {
      ZPersDb db=ZPersSessionHelper.getZPersDb();
      if (db!=null) db.close();
    }
    catch(Exception e) { e.printStackTrace(); }
  }

  @Deprecated
  public static ZPersDb getDb() 
  {
    return ZPersSessionHelper.getZPersDb();
  }
  
  @Deprecated
  public static boolean isOpen() 
  {
    // True means a default instance is registered with the session helper, not that its page is
    // open.
    return getDb()!=null;
  }
  
  
  public ZObjRefs getObjRefs()
  {
    return _objRefs;
  }
  
  
  /**
   * Leaves every setting at its default; the caller must configure the instance and then call
   * open().
   */
  public ZPersDb()
  {
    
  }
  
  public ZPersDb(String dbpath, String dbname, boolean useWeakRefs, boolean twoPhaseCommit,int recoveryLevel, boolean gcActive)
  {
    // Every setter throws once the page exists, so all of them must run before open(). Any
    // failure, including one during open, goes to fatalError, which by default terminates the JVM.
    try {
      setDbPath(dbpath);
      setDbName(dbname);
      setRecoveryLevel(recoveryLevel);
      setTwoPhaseCommit(twoPhaseCommit);
      setUseWeakReferences(useWeakRefs);
      setGcActive(gcActive);
      setRestoreFromBackup(true);
      open();
    } catch (Throwable t) { fatalError("Can not start up", t); }
  }

  public void setDbPath(String dBpath) throws ZPersException {
    checkDbNotOpen();
    // Null or "" selects the working directory, because new File(null, name) resolves relative to
    // it.
    if(dBpath==null || dBpath.equals(""))
      this._dbDirectory = null;
    else
      this._dbDirectory = new File(dBpath);
  }

  public void setDbName(String dbName)  throws ZPersException  {
    checkDbNotOpen();
    this._dbName = dbName;
  }

  public void setUseWeakReferences(boolean useWeakRefs) throws ZPersException   {
    checkDbNotOpen();
    this._useWeakRefs = useWeakRefs;
  }

  public void setRecoveryLevel(int recoveryLevel) throws ZPersException  {
    checkDbNotOpen();
    // Only 0, 1 or 2 are accepted; 3 or -1, for example, throw.
    if(recoveryLevel >= RECOVERY_LEVEL_NO_RECOVERY && recoveryLevel <= RECOVERY_LEVEL_FULL_RECOVERY)
      this._recoveryLevel = recoveryLevel;
    else
      throw new ZPersException("Recovery level " + recoveryLevel + " not allowed");
  }

  public void setTwoPhaseCommit(boolean twoPhaseCommit) throws ZPersException  {
    checkDbNotOpen();
    this._twoPhaseCommit = twoPhaseCommit;
  }

  public void setGcActive(boolean gcActive)  throws ZPersException {
    checkDbNotOpen();
    this._gcActive = gcActive;
  }

  public boolean isGcActive()   {
    return this._gcActive;
  }

  public void setRestoreFromBackup(boolean restoreFromBackup) throws ZPersException {
    checkDbNotOpen();
    this._restoreFromBackup = restoreFromBackup;
  }

  private void checkDbNotOpen() throws ZPersException  {
    if(this._page!=null)
      throw new ZPersException("Database already open");
  }

  public void openAndSetAsDefault() throws FileNotFoundException, ZPersException, IOException {
    // The instance becomes the session default only after open() returns normally, so a failed
    // open leaves the session unchanged.
    open();
    ZPersSessionHelper.setZPersDb(this);
  }
  
  public void open() throws FileNotFoundException, ZPersException, IOException
  {
    _logger.info("Try to open database " + getDbName());
    // The whole open runs under the lock on the shared key set. Concurrent opens of the same path
    // are therefore serialized, and opens and closes of other databases wait meanwhile.
    synchronized (_allOpenInstanceKeys)
    {
      // Example: directory "/data" and name "zpers" give "/data/zpers". A null directory gives the
      // name resolved absolutely against the working directory.
      String identificationKey = new File(getDbDirectory(), getDbName()).getAbsolutePath();
      if(_allOpenInstanceKeys.contains(identificationKey))
        throw new ZPersException("ZPersDb " + getDbName() + " in " + getDbDirectory() + " is already open");
    
      this._scopeConfFile=new File(getDbDirectory(), getDbName() + ".xml");
      // Property ZPersDb.ConfigFile, when set, replaces the default "<dir>/<name>.xml" path.
      this._scopeConfFile = FileHelper.getFile(PropertyHelper.getProperty("ZPersDb.ConfigFile", this._scopeConfFile.getPath()));
    
      _logger.info("Create ScopeControl with path " + this._scopeConfFile);
      // The check returns null to accept a login and a message to reject it. Only user "zpers"
      // with the fixed password string compared below is accepted.
      this._scopeControl = ScopeControl.getScopeControl("zpers", new ScopeCheckConnectInterface() {
        public String checkConnect(String username, String password) {
          if(!"zpers".equals(username)) 
            return "Username <" + username + "> is not a valid username to connect to this server";
          if(!"SCOPE_PASSWORD_PLACEHOLDER".equals(password))
            return "Illegal password for username <" + username + ">";
          return null;
        }
      });
      ScopeConfParser confParser = new ScopeConfParser(this._scopeConfFile.toString());
      ValueRoot root = confParser.getRoot();
      // With no parsed root, the ScopeControl keeps the root it already has, which is logged as
      // the default configuration.
      if (root != null)
      {
        _scopeControl.setRoot(root);
        _logger.info("Configuration root succesfully loaded from file " + _scopeConfFile);
      }
      else
      {
        _logger.info("Loading default configuration...");
      }
    
      _logger.info("ZPers Version " + ZPersDb.class.getPackage().getImplementationVersion());
      _logger.info("Open ZPers path : " + getDbDirectory());
      _logger.info("           name : " + getDbName());
    
      if(isFullRecovery()) {
        _logger.info("Full recovery mode");
      }
      if(isTransactionRecovery()) {
        _logger.info("Transaction recovery mode");
      }
      if(isNoRecovery()) {
        _logger.info("No recovery mode");
      }
      if(isUseWeakRefs()) {
        _logger.info("Weak object references used");
      }
      else {
        _logger.info("Strong object references used");
      }
      if(isGcActive()) {
        _logger.info("DB GC active");
      }
      else {
        _logger.info("WARNING : DB GC INACTIVE!!"); 
      }
      Properties pr = System.getProperties();
      _logger.info("Properties of this virtual java instance:");
      _logger.info("Java Version       : " + pr.get("java.version").toString());
      _logger.info("Java Vendor        : " + pr.get("java.vendor").toString());
      _logger.info("Java Vendor Url    : " + pr.get("java.vendor.url").toString());
      _logger.info("Java Home          : " + pr.get("java.home").toString());
      _logger.info("Java Class Version : " + pr.get("java.class.version").toString());
      _logger.info("Java Class Path    : " + pr.get("java.class.path").toString());
      _logger.info("OS Name            : " + pr.get("os.name").toString());
      _logger.info("OS Arch            : " + pr.get("os.arch").toString());
      _logger.info("OS Version         : " + pr.get("os.version").toString());
      _logger.info("User Name          : " + pr.get("user.name").toString());
      
      // write configuration file if it does not exist already
      _writeConfigurationFile(false);
    
      // Node named after the database in the program tree. The page, adapter factory, object
      // references and control thread all receive it and hang their values below it.
      ValueCompound rootValueCompound = ValueCompound.getValue(getDbName()
          , this._scopeControl.getRoot().getProgramTree()
          , "Show information about database " + getDbName()
          , "Show information about database " + getDbName()
          , (byte) 4, 4);
    
      // Sub-node holding the mode strings, the error counters and the transaction state
      // statistics.
      ValueCompound vc = ValueCompound.getValue("ZPersDb"
          , rootValueCompound
          , "Show information of the database"
          , "Show information of the database."
          , (byte) 4, 4);
    
      ValueString vs = ValueString.getValue("Recovery Mode", vc
          , "Selected mode for Recovery"
          , "This defines the mode for a possible database recovery\n" +
          "No Recovery --> After program break the db can not be used\n" +
          "Full Recovery --> A online backup file and a full rollforward file is supported\n" +
          "Transaction Recovery --> Automatic recovery to the last finished transaction"
          , (byte) 4, 1, false, null, "undefined",null );
      // statistics nodes
      this._zPersTransactionStates = new ZPersTransactionStates(vc);
      
      // Exactly one of these three branches applies, because setRecoveryLevel only allows levels 0
      // to 2.
      if(isFullRecovery()) {
        vs.set("Full Recovery Mode");
      }
      if(isNoRecovery()) {
        vs.set("No Recovery Mode");
      }
      if(isTransactionRecovery()) {
        vs.set("Transaction Recovery Mode");
      }
    
      ValueString wr = ValueString.getValue("Weak Reference Mode", vc
          , "Selected mode for Object References"
          , "This defines the kind of references used to reference the user objects\n" +
          "True --> Weak references are used. User objects are freed if not directly accessed.\n" +
          "False --> Strong references. References must be freed by the application \n"
          , (byte) 4, 1, false, null, "undefined",null );
      if(isUseWeakRefs())
        wr.set("TRUE");
      else 
        wr.set("FALSE");
    
      // Both counters start at 0 and are bounded to the range 0 to Integer.MAX_VALUE.
      this._fatalErrorCount = ValueInt.getValue("FatalErrorCount", vc, "Number of fatal errors since startup"
          , "Number of fatal errors since startup", (byte) 4, 1, false, null, 0, 0, Integer.MAX_VALUE);
      this._nonFatalErrorCount = ValueInt.getValue("NonFatalErrorCount", vc, "Number of non fatal errors since startup"
          , "Number of non fatal errors since startup", (byte) 4, 1, false, null, 0, 0, Integer.MAX_VALUE);
    
      // Only the value "true", in any letter case, enables the change-date monitor.
      if("true".equalsIgnoreCase(PropertyHelper.getProperty("ZPersDb.MonitorDbChangeDate", "false")))
        this._dbChangeDateDeviation = ValueLong.getValue("DbChangeDateDeviation", vc, "Deviation of the current time to the change date of the db file in milliseconds"
            , "This value is updated at the end of each transaction", (byte) 4, 1, false, null, 0L, 0L, Long.MAX_VALUE);
    
      // add command nodes
      ValueCompound _commandContainer = ValueCompound.getValue("ZPersDb"
          , this._scopeControl.getRoot().getCommandTree()
          , "ZPers Db"
          , "This commands can be used to manage the persistent database."
          , (byte) 4, 4);
      _addSaveXMLCommand(_commandContainer);
    
      // Any value other than "false" (case ignored), including an unset property, keeps
      // exit-on-fatal-error enabled.
      this._exitOnFatalError = (!"false".equalsIgnoreCase(PropertyHelper.getProperty("ZPersDb.ExitOnFatalError", "true")));
      if(this._exitOnFatalError) {
        _logger.info("ZPersDb will exit on fatal errors");
      }
      else {
        _logger.warn("#####################################################");
        _logger.warn("# ZPersDb will NOT exit on fatal errors             #");
        _logger.warn("# This mode should normally not be used             #");
        _logger.warn("# The database can get corrupted on fatal errors    #");
        _logger.warn("# Please remove property 'ZPersDb.ExitOnFatalError' #");
        _logger.warn("#####################################################");
      }
    
      // The monitor is held while the page and its helpers are built, so other threads that take
      // the monitor cannot reach a half-built database. The finally block releases it even when
      // construction throws.
      this._syncMonitor = new SyncMonitor();
      this._syncMonitor.getMonitor();
      try {
      // The error file path is set before the page is opened, so failures raised while opening the
      // page can already be appended to it.
      this._fatalErrorLogFile = new File(getDbDirectory(), getDbName() + ".err");
     //open the page
      this._page = new ZPersPage(this, rootValueCompound, this._syncMonitor, this._restoreFromBackup);
      this._adapterFactory = new ZPersAdapterFactory(this._page, rootValueCompound, 0);
      this._classInfo = new ZClassInfo(this._page, this._adapterFactory);
      this._rootNames = new RootNames(this._page, this._adapterFactory);
      this._objRefs = new ZObjRefs(rootValueCompound, this);
      this._page.setReady();
      updateDbChangeDateDeviation();
      // The control thread is always created, so close() and fatalError can shut it down. It is
      // only started when database GC is active.
      this._controlMainThread = new ZPersControlMainThread(new ThreadGroup("ZPersAsyncThreads"), this, rootValueCompound, isGcActive());
      if(isGcActive())
        this._controlMainThread.start();

      } finally {
        this._syncMonitor.freeMonitor(); 
      }
    
      // With the property unset or empty, no socket server is started. A value that is not a
      // number is logged, and open continues without a server.
      String scopePortString = PropertyHelper.getProperty("ZPersDb.ScopePort");
      int scopePort = 0;
      boolean scopePortValid = true;
      if(scopePortString!=null && scopePortString.length()>0) {
        try {
          scopePort = Integer.parseInt(scopePortString);
        }
        catch(NumberFormatException e) {
          _logger.error("Problem while parsing ZPersDb.ScopePort: " + scopePortString, e);
          scopePortValid = false;
        }
        if(scopePortValid) {
        ServerAdapter serverAdapter = new ServerAdapter(10000);
        SocketCommServer socketCommServer = new SocketCommServer(scopePort);
        serverAdapter.addCommServer(socketCommServer);
        Thread tscs = new Thread(socketCommServer, "ScopeSocketListner");
        // Both threads are daemons, so they do not keep the JVM alive after the application ends.
        tscs.setDaemon(true);
        Thread tsa = new Thread(serverAdapter, "ServerAdapterWatchDog");
        tsa.setDaemon(true);
        tsa.start();
        tscs.start();
        }
      }
    
      // write configuration file (always rewrite)
      _writeConfigurationFile(true);
      
      // The key is added as the last step, so an open that throws earlier leaves no key
      // registered.
      _allOpenInstanceKeys.add(identificationKey);
      _logger.info("Opened database " + getDbName());
    }
  }

  public File getDbDirectory() {
    return _dbDirectory;
  } 

  public String getDbName() {
    return _dbName;
  }

  public SyncMonitor getSyncMonitor() {
    return _syncMonitor;
  }
  
  public ZPersTransactionStates getTransactionStates() {
    return _zPersTransactionStates;
  }

  /**
   * Deviation is the current time minus the database file's last-modified time in milliseconds;
   * for example, 10000 minus 7000 gives 3000. File.lastModified returns 0 for a missing file,
   * which makes the deviation equal to the current time.
   */
  public void updateDbChangeDateDeviation() {
    if(this._dbChangeDateDeviation != null)
      this._dbChangeDateDeviation.setQuick(System.currentTimeMillis() - this._page.getPageTool().getDbFileName().lastModified());
  }

  public ZPersPageInterface getPage() 
  {
    return this._page;
  }  

  public ZPersAdapterFactory getAdapterFactory() 
  {
    return this._adapterFactory;
  }
  
  public ZClassInfo getClassInfo() 
  {
    return this._classInfo;
  }
  
  public RootNames getRootNames() 
  {
    return this._rootNames;
  }  

  /**
   * Logs the error, bumps the fatal counter and appends a report to the ".err" file. It may then
   * copy the database files, and by default it stops the JVM. The file and copy steps each catch
   * their own failures, so the exit step is still reached.
   */
  public void fatalError(String description, Throwable error) {
    _logger.error("ZPers-->Version: " + ZPersDb.class.getPackage().getImplementationVersion());
    _logger.error("ZPers-->Fatal error: " + description, error);
    // the counter does not exist yet if opening failed early
    if(this._fatalErrorCount != null)
      this._fatalErrorCount.addQuick(1);

    try 
    {
      if(this._fatalErrorLogFile != null) {
        // The stream opens in append mode, so reports from earlier runs are kept.
        PrintStream errorPrinter = new PrintStream(new FileOutputStream(this._fatalErrorLogFile, true));
        errorPrinter.println(new Date().toString() + ": " + ZPersDb.class.getPackage().getImplementationVersion());
        errorPrinter.println(description);
        if(error != null)
          error.printStackTrace(errorPrinter);
        if(this._exitOnFatalError)
          errorPrinter.println("This instance will be stopped now!");
        errorPrinter.println();
        errorPrinter.close();
      }
    } 
    catch(Exception e)
    {
      _logger.error("ERROR while writing to errors.log", e);
    }
    
    // Files are copied only when the error is null or an Exception, so Errors such as
    // OutOfMemoryError skip the copy. The page must also be open and ZPersDb.CopyDbOnFatalError
    // must not be "false".
    if(error==null || error instanceof Exception) {
      if(this._page!=null && !"false".equalsIgnoreCase(PropertyHelper.getProperty("ZPersDb.CopyDbOnFatalError", "true"))) {

        // The directory name is "error_" followed by year_month_day_hour_minute_second, so each
        // fatal error gets its own copy.
        File destinationDir = new File(getDbDirectory(), "error_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date()));
        _logger.error("ZPers-->Database files will be copied to " + destinationDir);
        _logger.error("ZPers-->If you don't want to copy the files on fatal errors then set property 'ZPersDb.CopyDbOnFatalError' to 'false'");
        _logger.error("ZPers-->This should only be used by experts because important information for analysis will be lost");
        try {
          destinationDir.mkdirs();
          // A null database directory means the working directory is scanned. Only regular files
          // whose names start with "<name>." are copied, for example "zpers.xml" and "zpers.err"
          // for the default name.
          File[] files = (getDbDirectory()!=null ? getDbDirectory() : new File(".")).listFiles();
          for(int i=0; i<files.length; i++) {
            File file = files[i];
            if(file.isFile() && file.getName().startsWith(getDbName() + ".")) {
              copyFile(file, new File(destinationDir, file.getName()));
            }
          }
        }
        catch(Throwable th) {
          th.printStackTrace();
        }
      }
    }
    if(this._exitOnFatalError) {
      _logger.error("ZPers-->This instance will be stopped now!");
      _logger.error("ZPers-->If you don't want to stop on fatal errors then set property 'ZPersDb.ExitOnFatalError' to 'false'");
      _logger.error("ZPers-->This should only be used by experts because it can corrupt the database");

      // Before exiting, the instance is removed from the session, its control thread is stopped
      // and its page reference is cleared.
      ZPersSessionHelper.closedZPersDb(this);
      if(this._controlMainThread != null)
        this._controlMainThread.shutDown();
      this._page = null;
      System.exit(1);                    
    }
  }

  public void fatalError(String description) {
    fatalError(description, null);
  }

  /**
   * A missing source is skipped silently. I/O errors are printed rather than thrown, so a failed
   * copy never interrupts fatalError.
   */
  private static void copyFile(File sourceFile, File destinationFile) {
    if(!sourceFile.exists()) {
      return;
    }
    FileChannel source = null;
    FileChannel destination = null;
    try {
      if(!destinationFile.exists()) {
        destinationFile.createNewFile();
      }
      source = new FileInputStream(sourceFile).getChannel();
      destination = new FileOutputStream(destinationFile).getChannel();
      long bytesTransfered;
      long lengthInBytes = sourceFile.length();
      // Copies in chunks of at most 32 MiB, advancing by the byte count that transferTo actually
      // reports. For example, an 80 MiB file goes in steps of 32, 32 and 16 MiB.
      for(long overallBytesTransfered=0; overallBytesTransfered<lengthInBytes; ) {
        long bytesToTransfer = Math.min((long)32*1024*1024, lengthInBytes-overallBytesTransfered); // copy not more than 32MB at a time
        bytesTransfered = source.transferTo(overallBytesTransfered, bytesToTransfer, destination);
        overallBytesTransfered += bytesTransfered;
      }
    }
    catch(IOException e) {
      System.err.println("Error while copying " + sourceFile + " to " + destinationFile + ": " + e);
      e.printStackTrace();
    }
    finally {
      if(source!=null) {
        try {
          source.close();
        }
        catch(IOException e) {
          System.err.println("Error while closing " + sourceFile + ": " + e);
          e.printStackTrace();
        }
      }
      if(destination!=null) {
        try {
          destination.close();
        }
        catch(IOException e) {
          System.err.println("Error while closing " + destinationFile + ": " + e);
          e.printStackTrace();
        }
      }
    }
    // The copy gets the source's modification time, so the saved files keep their original
    // timestamps.
    if(destinationFile.exists()) {
      destinationFile.setLastModified(sourceFile.lastModified());
    }
  }

  /**
   * The counter is created in open(), so this method and the overload below depend on open()
   * having reached that point.
   */
  public void nonFatalError(String description, Throwable error) {
    _logger.error("ZPers-->Non fatal error: " + description, error);
    this._nonFatalErrorCount.addQuick(1);
  }
  
  public void nonFatalError(String description) {
    _logger.error("ZPers-->Non fatal error: " + description);
    this._nonFatalErrorCount.addQuick(1);
  }
  
  /**
   * Closing an instance that is already closed only logs a message. Either way the instance is
   * removed from the session helper at the end.
   */
  public void close() throws ZPersException
  {
    _logger.info("Try to close database " + getDbName());
    if(this._page != null) 
    {
      // The monitor is held while the control thread stops and the page closes, which keeps other
      // monitor users out during shutdown.
      this._syncMonitor.getMonitor();
      try {
        this._controlMainThread.shutDown();
        this._page.doClose();
        this._page = null;
      } catch(Exception e) {
        // A ZPersException is rethrown unchanged and any other exception is wrapped. After such a
        // failure _page stays set and the key stays registered, so the instance still counts as
        // open.
        if(e instanceof ZPersException)
          throw (ZPersException)e;
        e.printStackTrace();
        throw new ZPersException("Problem while closing database", e);
      } finally {
        this._syncMonitor.freeMonitor();
      }

      synchronized (_allOpenInstanceKeys)
      {
        String identificationKey = new File(getDbDirectory(), getDbName()).getAbsolutePath();
        _allOpenInstanceKeys.remove(identificationKey);
      }

      
      _logger.info("Closed database " + getDbName());
    }
    else
    {
      _logger.info("Database " + getDbName() + " is already closed");
    }
    ZPersSessionHelper.closedZPersDb(this);
  }
  
  public final boolean isUseWeakRefs()  {
    return this._useWeakRefs;
  }
  
  /**
   * Because the level is validated, exactly one of isNoRecovery, isTransactionRecovery and
   * isFullRecovery returns true.
   */
  public final boolean isNoRecovery()
  {
    if(this._recoveryLevel==RECOVERY_LEVEL_NO_RECOVERY)
      return true;
    else
      return false;
  }
  
  public final boolean isTransactionRecovery()
  {
    if(this._recoveryLevel==RECOVERY_LEVEL_TRANSACTION_RECOVERY)
      return true;
    else
      return false;
  }
  
  public final boolean isFullRecovery()
  {
    if(this._recoveryLevel==RECOVERY_LEVEL_FULL_RECOVERY)
      return true;
    else
      return false;
  }

  public final int getRecoveryLevel()
  {
    return this._recoveryLevel;
  }
  
  public final boolean isTwoPhaseCommit()
  {
    return this._twoPhaseCommit;
  }
  
  private void _writeConfigurationFile(boolean rewrite)
  {
    if(!this._scopeConfFile.exists() || rewrite)
    {
      ValueRoot vr=this._scopeControl.getRoot();
      try {
        if(rewrite && _scopeConfFile.exists())
        {
          _logger.info("Updating file " + this._scopeConfFile);
          File bakFile = new File(this._scopeConfFile + ".bak");
          if(bakFile.exists())
            bakFile.delete();
          this._scopeConfFile.renameTo(bakFile);
        }
        else
          _logger.info("Writing file " + this._scopeConfFile);
        PrintStream ps=new PrintStream(new FileOutputStream(this._scopeConfFile), true); 
        vr.toXML(ps, 16L, 63, 3);
        ps.flush();
        ps.close();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      } 
    }
  }
  
  /**
   * Rotates the files "dblog<i>.xml" in the "logs" directory, with 1 the newest and noOfLogFiles
   * the oldest, then writes a new "dblog1.xml". Example with 3: dblog2 becomes dblog3 and dblog1
   * becomes dblog2. With 1 or less, the loop does nothing and dblog1 is simply replaced.
   */
  public void writeLogFile(int noOfLogFiles)
  {
    boolean firstLog = false;
    File dbLogDir = new File(getDbDirectory(), "logs");
    if(!dbLogDir.exists())
      dbLogDir.mkdir();
    String dbLogFileExtension = ".xml";
    String dbLogFileBase = "dblog";
    
    for (int i=(noOfLogFiles-1); i>0; i--)
    {
      File f1 = new File(dbLogDir, dbLogFileBase +  i + dbLogFileExtension);
      File f2 = new File(dbLogDir, dbLogFileBase + (i+1) + dbLogFileExtension);
      if(f2.exists())
        f2.delete();
      if(f1.exists())
        f1.renameTo(f2);
    }
    File logFile = new File(dbLogDir, dbLogFileBase + 1 + dbLogFileExtension);
    if(logFile.exists())
      logFile.delete();

    // The directory is empty only when neither rotated logs nor "dblog.xml" exist. "dblog.xml" is
    // then written too, and since it is never deleted here, that happens once per logs directory.
    if(dbLogDir.list().length==0)
      firstLog = true;
    File firstLogFile = new File(dbLogDir, dbLogFileBase + dbLogFileExtension);
    
    ValueRoot vr=this._scopeControl.getRoot();
    try {
      
      PrintStream ps=new PrintStream(new FileOutputStream(logFile), true); 
      vr.toXML(ps, 8L, 192, 3);
      ps.close();
      if(firstLog)
      {
        PrintStream ps1 = new PrintStream(new FileOutputStream(firstLogFile), true); 
        vr.toXML(ps1, 8L, 223, 3);
        ps1.close();
      }

    }
    catch (Exception ex) {
      ex.printStackTrace();
    } 
    
  }
  
  
  /**
   * Adds a "Save XML config" command to the command tree. When it is triggered, the observer
   * rewrites the configuration file, keeping a backup, and reports the result on the command.
   */
  private void _addSaveXMLCommand(ValueCompound parent) 
  {
    final ValueCommand _command = ValueCommand.getValue("Save XML config", parent
        , "Save XML configuration"
        , "Save existing configuration of the client in the server configuration file \n"
        , (byte) 4, 8
        , true, null, "Save XML", true);
    _command.getObservable().addObserver(new Observer() {
      public void update(Observable o, Object arg) {
        String confFile = String.valueOf(ZPersDb.this._scopeConfFile);
        try {
          ZPersDb.this._writeConfigurationFile(true);
          _logger.info("XML configuration file saved");
          // The observer is detached while it resets the command text and result and attached
          // again afterwards, so those updates do not notify it again.
          _command.getObservable().deleteObserver(this);
          _command.setCommand("Save XML");
          _command.setLastResult("Conf file " + confFile + " saved");
          _command.getObservable().addObserver(this);
        }
        catch(Exception e) {
          _command.setCommand("Save XML"); 
          _command.setLastResult("Conf file " + confFile + " could not be saved because " + e.getMessage());
        }
      }
    });
  }
  
  /**
   * Returns false when no control thread exists, because the resulting NullPointerException is
   * caught.
   */
  public boolean isDbGcThread()
  {
    try {
      return Thread.currentThread() == this._controlMainThread.gcThread;
    }
    catch(NullPointerException e) {
      return false;
    }
  }
  

}
