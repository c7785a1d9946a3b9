/*
 * Manages the header of the database file, opens or creates that file, and routes block reads and
 * transactional writes to helper objects. The constructor first takes an exclusive lock on a
 * ".lock" file beside the database. It may then restore a snapshot from backup. After that it
 * either writes a fresh header and reserves the system block ids, or checks the existing header
 * against the database settings. Adapters are filled by resolving a block id to a file pointer
 * through the id block list and reading the block type stored there. Writes go through recovery
 * files handed out by the recovery component. A transaction write must start with
 * startTransactionWrite before writeAdapter and stopTransactionWrite, because those calls share
 * the current recovery file field. doClose shuts down the backup tool and flushes, marks the
 * header closed unless a restore is active, and releases the lock.
 */
package de.melletor.zpers.dbFile;

import de.melletor.util.SyncMonitor;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.zpers.ZPersAdapterFactory;
import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.ZPersPageInterface;
import de.melletor.zpers.adapter.ZPersAdapter;
import de.melletor.zpers.adapter.fileAdapter.ZPersFileAdapter;
import de.melletor.zpers.dbFile.backup.ZPersBackupTool;
import de.melletor.zpers.dbFile.backup.ZPersRollForward;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class ZPersPage implements ZPersPageBlockTypes, ZPersPageInterface {
  private static final Log _logger = LogFactory.getLog(ZPersPage.class);
  
  /**
   * Header fields sit back to back from offset 0: open state at 0-7, page version at 8-15, change
   * date at 16-23, ready state at 24-31, recovery level at 32-35, the two-phase flag at 36 and the
   * weak-reference flag at 37, so FIRST_NOT_USED_OFFSET is 38.
   */
  public static final int OFFSET_OPEN_STATE = 0;
  public static final int SIZE_OPEN_STATE = 8;
  
  private static final int OFFSET_PAGE_VERSION = OFFSET_OPEN_STATE + SIZE_OPEN_STATE;
  private static final int SIZE_PAGE_VERSION = 8;

  public static final int OFFSET_CHANGE_DATE = OFFSET_PAGE_VERSION + SIZE_PAGE_VERSION;
  public static final int SIZE_CHANGE_DATE = 8;
  
  public static final int OFFSET_READY_STATE = OFFSET_CHANGE_DATE + SIZE_CHANGE_DATE;
  public static final int SIZE_READY_STATE = 8;
  
  private static final int OFFSET_RECOVERY_LEVEL = OFFSET_READY_STATE + SIZE_READY_STATE;
  private static final int SIZE_RECOVERY_LEVEL = 4;
  
  private static final int OFFSET_TWO_PHASE_COMMIT = OFFSET_RECOVERY_LEVEL + SIZE_RECOVERY_LEVEL;
  private static final int SIZE_TWO_PHASE_COMMIT = 1;
  
  private static final int OFFSET_USE_WEAK_REFERENCES = OFFSET_TWO_PHASE_COMMIT + SIZE_TWO_PHASE_COMMIT;
  private static final int SIZE_USE_WEAK_REFERENCES = 1;

  static final int FIRST_NOT_USED_OFFSET = OFFSET_USE_WEAK_REFERENCES + SIZE_USE_WEAK_REFERENCES;
  
  /**
   * Fixed at 1024 bytes, well beyond the 38 bytes the header fields above occupy.
   */
  public static final int OFFSET_AFTER_HEADER = 1024;
  
	/**
	 * On open, the stored open state must equal one of these two values or the constructor throws.
	 */
	public static final long STATE_OPEN = 358673987L;
	public static final long STATE_CLOSED = 537203743L;
	
	/**
	 * A reopen is rejected unless the stored ready state equals STATE_READY, except when a
	 * roll-forward replay is pending.
	 */
	public static final long STATE_READY = 27011959L;
	public static final long STATE_NOT_READY = 0x1E240;
	
	/**
	 * Compared exactly on open, and any other stored value makes the constructor throw.
	 */
	private static final long PAGE_VERSION = 300;
	
  private final ZPersDb _db;
  private FileLock _dbLock;
  private final SyncMonitor _sync;
	private final de.melletor.zpers.dbFile.ZPersPageBlockFactory _blockFactory;
	private final ZPersPageTool _tool;
  private final ZPersBackupTool _backupTool;
  private final ZPersPageRecovery _recovery;
  private final ZPersPageIdBlockList _idBlockList;
  private final ZPersPageChangeLog _changeLog;
  /**
   * Set by startTransactionWrite and read by writeAdapter and stopTransactionWrite; it stays null
   * until the first transaction starts.
   */
  private ZPersPageRecoveryFile _currentRecoveryFile = null;
  /**
   * Set only when an existing file was left in open state and the database has garbage collection
   * active. While true, doClose leaves the open state in the header, and the flag is passed to the
   * block factory and id list constructors.
   */
  private boolean _restoreActive = false;
  private ValueCompound _vc;

  protected final SyncMonitor getSyncMonitor() {
    return _sync;
  }

  
  public final ZPersPageBlockFactory getBlockFactory() {
    return _blockFactory;
  }

  public final ZPersPageTool getPageTool() {
    return _tool;
  }
  
  protected final ZPersPageChangeLog getChangeLog() {
    return _changeLog;
  }
  
  public final ZPersPageIdBlockList getIdBlockList() {
    return _idBlockList;
  }
  
  public final int getRecoveryFileCount() {
  	return _recovery.getFileCount();
  }
  
	public ZPersPage(ZPersDb db, ValueCompound parentVal, SyncMonitor sync, boolean restoreFromBackup) throws ZPersException, IOException {
		_db = db;
    _sync = sync;
    _vc = ValueCompound.getValue("ZPersPage", parentVal,
                                 "Show information of the databasefile",
                                 "Show information of the databasefile.",
                                 (byte)4,
                                 4);
                                 
    _logger.info("Try to lock database files...");
    // tryLock returns null when another program holds the lock; the channel is then closed and
    // opening fails with an IOException.
    FileChannel lockChannel = new RandomAccessFile(new File(getDb().getDbDirectory(), getDb().getDbName() + ".lock"), "rw").getChannel();
    _dbLock = lockChannel.tryLock();
    if (_dbLock == null) {
      lockChannel.close();
      throw new IOException("Database files used by an other instance of this program.");
    }
		_logger.info("Database files locked for this instance");
                                 
		// The third argument enables recovery in the tool unless the database is configured with
		// no recovery.
		_tool = new ZPersPageTool(this, _vc, !db.isNoRecovery());

    // The backup tool may be null, and the roll-forward source and the protocol are set up only
    // when it exists.
    _backupTool = ZPersBackupTool.createBackupTool(this, parentVal, _sync);
    ZPersRollForward rollForward = null;
    if (getBackupTool() != null) {
      // no backup -> no protocol
      rollForward = getBackupTool().getRollForward();
      _tool.setProtocol(ZPersPageProtocol.createProtocol(getDb()));
    }
    boolean mustReplayRollForward = false;
    // A file shorter than 8 bytes cannot hold even the open state. Restore is attempted only if a
    // backup tool exists and the caller asked for it. A successful snapshot restore reinitialises
    // file access and flags the roll-forward replay for later.
    if (_tool.doGetFileSize() < SIZE_OPEN_STATE && getBackupTool() != null && restoreFromBackup) {
      // db file does not exist
      if (getBackupTool().restoreSnapshot()) {
        // restore-backup-content OK -> now, replay roll forward
        // (after initializing the chain between tool and db file)
        _tool.initFileAccess();
        mustReplayRollForward = true;
      }
    }
		// Checked again after a possible restore. If no snapshot was restored, an empty file (size
		// 0 < 8) still leads here and a new database is built.
		if (_tool.doGetFileSize() < SIZE_OPEN_STATE) {
      // no backup content -> create new db
      _logger.info("Create new database.");
			writeOpenState(STATE_OPEN);
			writePageVersion(PAGE_VERSION);
      writeChangeDate(System.currentTimeMillis());
			writeReadyState(STATE_NOT_READY);
			writeRecoveryLevel(db.getRecoveryLevel());
			writeTwoPhaseCommit(db.isTwoPhaseCommit());
			writeUseWeakRefs(db.isUseWeakRefs());
      // Creation passes true to the block factory and the id list, and _restoreActive is always
      // false on this path.
      _blockFactory = new ZPersPageBlockFactory(this, _vc, true, _restoreActive);
      _idBlockList = new ZPersPageIdBlockList(this, true, _vc, _restoreActive);
      _recovery = new ZPersPageRecovery(this, _tool, rollForward, _vc);
      _changeLog = new ZPersPageChangeLog(this);
      // reserve the first block ids
			for (int i=0; i<=ID_MAX_SYSTEM; ++i) {
				_idBlockList.getNewBlockId();
			}
		}
		else {
      try {
      // Validation runs in a fixed order: open state, page version, ready state, recovery level,
      // two-phase commit and weak references. The first mismatch throws, and the catch blocks
      // below release the lock.
      long open_close = readOpenState();
			if (open_close != STATE_CLOSED && open_close != STATE_OPEN) {
        _logger.error("Incorrect setting of 'open state': Expected " + STATE_CLOSED + " or " + STATE_OPEN + "; Got " + open_close);
        throw new ZPersException("DB file has illegal 'open state' " + open_close);
      }
			if (readPageVersion() != PAGE_VERSION) {
        _logger.error("Incorrect setting of page version: Expected " + PAGE_VERSION + "; Got " + readPageVersion());
        throw new ZPersException("Version of ZPers was changed. You must delete your database files.");
      }
      // A freshly restored snapshot is accepted regardless of its ready state, because its
      // roll-forward logs are replayed further down.
      if (!mustReplayRollForward && readReadyState() != STATE_READY) {
        _logger.error("Incorrect setting of 'ready state': Expected " + STATE_READY + "; Got " + readReadyState());
				throw new ZPersException("Database file is not ready! You have to delete " + _tool.getDbFileName() + " and start from backup!");
      }
      // A stored STATE_OPEN means the previous run ended without doClose. The header is left as it
      // is, and restore mode follows the database's garbage collection setting.
      if (open_close == STATE_OPEN) {
        _logger.warn("Database was not closed correctly!");
				_logger.warn("Free blocks list must be restored!");
        _restoreActive = getDb().isGcActive();
      }
      else {
        _logger.info("Database ok");
				// A cleanly closed file is marked open again at once, so if the process stops
				// before doClose, the next open sees STATE_OPEN.
				writeOpenState(STATE_OPEN);
			}
      int lastRecoveryLevel = readRecoveryLevel();
      // The recovery level may change only on a cleanly closed file. For example, stored level 1
      // with configured level 2 and open state STATE_OPEN throws, while the same values with
      // STATE_CLOSED simply overwrite the stored level.
      if (lastRecoveryLevel != db.getRecoveryLevel()) {
        if (open_close != STATE_CLOSED) {
          _logger.error("Illegal change of 'recovery level' on not correctly closed db: Expected " + lastRecoveryLevel + "; Got " + db.getRecoveryLevel());
          throw new ZPersException("Illegal change of 'recovery level'");
        }
				writeRecoveryLevel(db.getRecoveryLevel());
      	_logger.info("Changed recovery level from " + lastRecoveryLevel + " to " + db.getRecoveryLevel());
			}
			// Unlike the recovery level, these two settings may never differ from the stored
			// values, even after a clean close.
			if (readTwoPhaseCommit() != db.isTwoPhaseCommit()) {
        _logger.error("Illegal change of 'two phase commit': Expected " + db.isTwoPhaseCommit() + "; Got " + readTwoPhaseCommit());
        throw new ZPersException("Illegal change of 'two phase commit'");
      }
			if (readUseWeakRefs() != db.isUseWeakRefs()) {
        _logger.error("Incorrect setting of 'use weak references': Expected " + db.isUseWeakRefs() + "; Got " + readUseWeakRefs());
        throw new ZPersException("Illegal change of 'use weak references'");
      }
      _blockFactory = new ZPersPageBlockFactory(this, _vc, false, _restoreActive);
      _idBlockList = new ZPersPageIdBlockList(this, false, _vc, _restoreActive);
      _recovery = new ZPersPageRecovery(this, _tool, rollForward, _vc);
      _changeLog = new ZPersPageChangeLog(this);
      // The replay runs only after the block factory, id list, recovery and change log have been
      // created.
      if (mustReplayRollForward) {
        // have a backup-db-copy and roll-forward-backups
        getBackupTool().replayRollForwardLogs();
      }
      }
      catch (ZPersException e) {
        releaseDbLock();
        throw e;
      }
      catch (IOException e) {
        releaseDbLock();
        throw e;
      }
    }
    // Flushes the header writes made on either the create path or the open path.
    _tool.doFlush();
	}
  
	/**
   * ATTENTION this method does not lock the ZPersPage-object!
   */
  public final void setMemLoadFlag(int blockId)
  throws IOException {
    _idBlockList.setMemLoadFlag(blockId, true);
  }

	/**
   * ATTENTION this method does not lock the ZPersPage-object!
   */
  public final void resetMemLoadFlag(int blockId)
  throws IOException {
    _idBlockList.setMemLoadFlag(blockId, false);
    _changeLog.addBlockId(blockId);
  }
  
  /**
   * ATTENTION this method does not lock the ZPersPage-object!
   */
  public final void addBlockIdToChangeLog(int blockId)
  throws IOException {
    _changeLog.addBlockId(blockId);
  }
  
  /**
   * set flag in database to say that everything is done and works well
   * ATTENTION this method does not lock the ZPersPage-object!
   */
  public final void setReady()
  throws IOException {
		writeReadyState(STATE_READY);
    _tool.doFlush();
  	_logger.info("Ready to work");
  }
  
  /**
   * ATTENTION this method does not lock the ZPersPage-object!
   */
  public final void doClose()
  throws IOException {
    if (getBackupTool() != null) {
      getBackupTool().shutDown();
    }
    _blockFactory.doClose();
    _tool.doFlush();
    if (!_restoreActive) {
  		// while restore is active the page header keeps the open state
      writeOpenState(STATE_CLOSED);
  		_tool.doFlush();
    }
    _tool.close();

    // Nulling the lock makes a second doClose skip the release.
    if (_dbLock != null) {
      _dbLock.release();
      _dbLock.channel().close();
      _dbLock = null;
    }
  }
  
  /**
   * Unlike getFilledAdapter, this does not take the sync monitor and calls fillRef instead of
   * fill. A negative block pointer means the id is not allocated, and null is returned.
   */
  protected final ZPersFileAdapter getRefAdapter(int blockId, ZPersAdapterFactory af)
  throws IOException, ZPersException {
    ZPersFileAdapter zpfa = null;
    int blockType, blockPointer = _idBlockList.getBlockPointer(blockId);
    if (blockPointer >= 0) {
      // blockId is allocated
      blockType = getBlockFactory().getPageBlock().readBlockType(blockPointer);
      zpfa = (ZPersFileAdapter)af.getAdapter(blockType);
      zpfa.fillRef(blockId, _tool);
    }
    return zpfa;
  }
  
  @Override
	public final ZPersAdapter getFilledAdapter(int blockId, ZPersAdapterFactory af)
  throws IOException, ZPersException {
    // The monitor covers both the pointer lookup and the fill, and the finally block frees it even
    // when reading throws. Null is returned for an unallocated id.
    _sync.getMonitor();
    ZPersFileAdapter zpfa = null;
    try {
      int blockType, blockPointer = _idBlockList.getBlockPointer(blockId);
      if (blockPointer >= 0) {
        // blockId is allocated
        blockType = getBlockFactory().getPageBlock().readBlockType(blockPointer);
        zpfa = (ZPersFileAdapter)af.getAdapter(blockType);
        zpfa.fill(blockId, _tool);
      }
    }
    finally {
      _sync.freeMonitor();
    }
    return zpfa;
	}

  @Override
  public final ZPersAdapter getFilledClassListAdapter(ZPersAdapterFactory af)
  throws IOException, ZPersException {
    return getFilledAdapter(ID_CLASS_LIST, af);
  }

  @Override
  public final ZPersAdapter getFilledRootListAdapter(ZPersAdapterFactory af)
  throws IOException, ZPersException {
    return getFilledAdapter(ID_ROOT_LIST, af);
  }

  @Override
  public final ZPersAdapter getFilledImportListAdapter(ZPersAdapterFactory af)
  throws IOException, ZPersException {
    return getFilledAdapter(ID_IMPORT_LIST, af);
  }

  @Override
  public final ZPersAdapter getFilledExportListAdapter(ZPersAdapterFactory af)
  throws IOException, ZPersException {
    return getFilledAdapter(ID_EXPORT_LIST, af);
  }

  @Override
  public final ZPersAdapter getFilledDbInfoAdapter(ZPersAdapterFactory af)
  throws IOException, ZPersException {
    return getFilledAdapter(ID_DB_INFO, af);
  }

  @Override
  public final ZPersAdapter getEmptyClassListAdapter(ZPersAdapterFactory af) throws ZPersException {
    // Empty adapters touch no file: each one is the factory's adapter for the fixed block type,
    // given the matching fixed system id.
    ZPersAdapter adapter = af.getAdapter(BLOCKTYPE_CLASS_LIST);
    adapter.setId(ID_CLASS_LIST);
    return adapter;
  }

  @Override
  public final ZPersAdapter getEmptyRootListAdapter(ZPersAdapterFactory af) throws ZPersException {
    ZPersAdapter adapter = af.getAdapter(BLOCKTYPE_ROOT_LIST);
    adapter.setId(ID_ROOT_LIST);
    return adapter;
  }

  @Override
  public final ZPersAdapter getEmptyImportListAdapter(ZPersAdapterFactory af) throws ZPersException {
    ZPersAdapter adapter = af.getAdapter(BLOCKTYPE_IMPORT_LIST);
    adapter.setId(ID_IMPORT_LIST);
    return adapter;
  }

  @Override
  public final ZPersAdapter getEmptyExportListAdapter(ZPersAdapterFactory af) throws ZPersException {
    ZPersAdapter adapter = af.getAdapter(BLOCKTYPE_EXPORT_LIST);
    adapter.setId(ID_EXPORT_LIST);
    return adapter;
  }

  @Override
  public final ZPersAdapter getEmptyDbInfoAdapter(ZPersAdapterFactory af) throws ZPersException {
    ZPersAdapter adapter = af.getAdapter(BLOCKTYPE_DB_INFO);
    adapter.setId(ID_DB_INFO);
    return adapter;
  }

  /**
   * Any Throwable goes to fatalError. If fatalError returns, the caller receives -1.
   */
  public final int getNewBlockId() {
    _sync.getMonitor();
    int blockId = -1;
    try {
      blockId = _idBlockList.getNewBlockId();
    }
    catch (Throwable t) {
      getDb().fatalError("Can not get new BlockId", t);
    }
    finally {
      _sync.freeMonitor();
    }
    return blockId;
  }
  
  @Override
  public final void systemWrite(ZPersAdapter adapter) {
    try {
      ZPersFileAdapter fa = (ZPersFileAdapter)adapter;
      ZPersPageRecoveryFile rf = _recovery.getRecoveryFile(-1);
      fa.write(rf);
      rf.stopAddData();
      rf.writeToDb();
    }
    catch (Throwable t) {
      _db.fatalError("Can not write content of adapter", t);
    }
  }
  
  /**
   * Follows the same steps as systemWrite but calls writeWithoutFlush on the adapter and lets
   * exceptions reach the caller.
   */
  protected final void writeWithoutFlush(ZPersAdapter adapter)
  throws ZPersException, IOException {
		ZPersFileAdapter fa = (ZPersFileAdapter)adapter;
		ZPersPageRecoveryFile rf = _recovery.getRecoveryFile(-1);
		fa.writeWithoutFlush(rf);
		rf.stopAddData();
		rf.writeToDb();
  }

  @Override
  public final int startTransactionWrite(int localTrans, long globalTrans) throws ZPersException, IOException {
    _currentRecoveryFile = _recovery.getRecoveryFile(globalTrans);
    return _currentRecoveryFile.getInstanceId();
  }
  
  @Override
  public final void writeAdapter(ZPersAdapter adapter) throws ZPersException {
    ZPersFileAdapter fa = (ZPersFileAdapter)adapter;
    fa.write(_currentRecoveryFile);
  }
  
  @Override
  public final int stopTransactionWrite() throws ZPersException {
    int i = _currentRecoveryFile.getInstanceId();
    _currentRecoveryFile.stopAddData();
    return i;
  }
  
  @Override
  public final void writeToDb(int recoveryFileId) throws ZPersException {
    _recovery.writeToDb(recoveryFileId);
  }
  
  @Override
  public final void cancelWriteToDb(int recoveryFileId) throws ZPersException {
    _recovery.cancelWriteToDb(recoveryFileId);
  }

  @Override
  public final boolean isRestoreActive() {
    return _restoreActive;
  }

  @Override
	public final void resetRestoreActive() {
    _restoreActive = false;
	}
 
  @Override
  public final ZPersDb getDb() {
    return _db;
  }

  @Override
  public ZPersBackupTool getBackupTool() {
    return _backupTool;
  }
  
  public final int[] getReferencedBlocks(int blockId)
  throws IOException, ZPersException {
    return _idBlockList.getReferencedBlocks(blockId);
  }
  
	/**
	 * Each header accessor seeks to the field's absolute offset before reading or writing, so the
	 * order of accessor calls does not matter.
	 */
	private final long readOpenState() throws IOException {
		_tool.doSeek(false, OFFSET_OPEN_STATE);
		return _tool.doReadLong();
	}

	/**
	 * The assert runs only when assertions are enabled.
	 */
	private final void writeOpenState(long openState) throws IOException {
		assert(openState == STATE_OPEN || openState == STATE_CLOSED) : openState;
		_tool.doSeek(false, OFFSET_OPEN_STATE);
		_tool.doWriteLong(false, openState);
	}

	private final long readPageVersion() throws IOException {
		_tool.doSeek(false, OFFSET_PAGE_VERSION);
		return _tool.doReadLong();
	}

	private final void writePageVersion(long pageVersion) throws IOException {
		assert(pageVersion == PAGE_VERSION) : pageVersion;
		_tool.doSeek(false, OFFSET_PAGE_VERSION);
		_tool.doWriteLong(false, pageVersion);
	}

	public final long readChangeDate() throws IOException {
		_tool.doSeek(false, OFFSET_CHANGE_DATE);
		return _tool.doReadLong();
	}

	public final void writeChangeDate(long changeDate) throws IOException {
		_tool.doSeek(false, OFFSET_CHANGE_DATE);
		_tool.doWriteLong(false, changeDate);
	}

	private final long readReadyState() throws IOException {
		_tool.doSeek(false, OFFSET_READY_STATE);
		return _tool.doReadLong();
	}
 
	/**
	 * Public so that setReady and outside callers can change the ready state. It accepts only
	 * STATE_READY and STATE_NOT_READY when assertions are enabled.
	 */
	public final void writeReadyState(long readyState) throws IOException {
		assert(readyState == STATE_READY || readyState == STATE_NOT_READY) : readyState;
		_tool.doSeek(false, OFFSET_READY_STATE);
		_tool.doWriteLong(false, readyState);
	}

	private final int readRecoveryLevel() throws IOException {
		_tool.doSeek(false, OFFSET_RECOVERY_LEVEL);
		return _tool.doReadInt();
	}

	private final void writeRecoveryLevel(int recoveryLevel) throws IOException {
		// The value must be one of the three recovery level constants of ZPersDb.
		assert(recoveryLevel == ZPersDb.RECOVERY_LEVEL_NO_RECOVERY|| recoveryLevel == ZPersDb.RECOVERY_LEVEL_TRANSACTION_RECOVERY || recoveryLevel == ZPersDb.RECOVERY_LEVEL_FULL_RECOVERY) : recoveryLevel;
		_tool.doSeek(false, OFFSET_RECOVERY_LEVEL);
		_tool.doWriteInt(false, recoveryLevel);
	}

	private final boolean readTwoPhaseCommit() throws IOException {
		_tool.doSeek(false, OFFSET_TWO_PHASE_COMMIT);
		return _tool.doReadBoolean();
	}

	/**
	 * Each boolean flag occupies a single byte at its offset.
	 */
	private final void writeTwoPhaseCommit(boolean twoPhaseCommit) throws IOException {
		_tool.doSeek(false, OFFSET_TWO_PHASE_COMMIT);
		_tool.doWriteBoolean(twoPhaseCommit);
	}

	private final boolean readUseWeakRefs() throws IOException {
		_tool.doSeek(false, OFFSET_USE_WEAK_REFERENCES);
		return _tool.doReadBoolean();
	}

	private final void writeUseWeakRefs(boolean useWeakRefs) throws IOException {
		_tool.doSeek(false, OFFSET_USE_WEAK_REFERENCES);
		_tool.doWriteBoolean(useWeakRefs);
	}

	/**
	 * A failure to release is only logged, so the exception that led here is the one that reaches
	 * the caller. The lock field is nulled in both cases.
	 */
	private void releaseDbLock() {
		try {
			_dbLock.release();
			_dbLock.channel().close();
		}
		catch (IOException e) {
			_logger.warn("Can not release database lock", e);
		}
		_dbLock = null;
	}

}
