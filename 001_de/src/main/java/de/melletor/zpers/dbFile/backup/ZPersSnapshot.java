/*
 * Manages online snapshots of a database file in a backup directory. createSnapshot copies the
 * 32-byte header into a temporary file, marks it not ready and starts a daemon thread. Under the
 * shared SyncMonitor, that thread copies blocks in short timed steps with sleeps in between. While
 * the thread exists, doSeek, doWriteBytes and doWriteByte apply database writes to the snapshot
 * too. At the end of the file, finishSnapshot stamps an id and ReadyState, renames the file to a
 * UTC timestamp name and old snapshots, rollforward logs and protocols are pruned. restoreSnapshot
 * and finishRestoreSnapshot copy the newest valid snapshot back, and checkForAutoSnapshot
 * schedules snapshots at a fixed interval, keeping the local wall-clock time across DST changes.
 */
package de.melletor.zpers.dbFile.backup;

import de.melletor.util.PropertyHelper;
import de.melletor.util.SyncMonitor;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.util.scope.value.ValueString;
import de.melletor.zpers.dbFile.ZPersPage;
import de.melletor.zpers.dbFile.ZPersPageTool;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class provides the management capabilities for database snapshots.
 * 
 */
public class ZPersSnapshot {

    private static final Log _logger = LogFactory.getLog(ZPersSnapshot.class);

    /**
     * Parses the NextAutoStartTime property and formats times for log messages, in the default
     * time zone.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    /**
     * Builds snapshot file names from the snapshot id. Every field is zero-padded from year down
     * to millisecond, so sorting names as strings orders them by time, which getSnapshotFiles and
     * getLastValidSnapshotFile rely on.
     */
    private static final SimpleDateFormat FILE_NAME_DATE_FORMAT = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
    static {
        // UTC has no DST shifts, so local-time repeats in autumn cannot produce equal or
        // out-of-order names.
        FILE_NAME_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    
    /**
     * Set by shutDown. createSnapshot refuses to start once it is set, continueSnapshot stops its
     * step and returns -1, and deleteOldSnapshots stops its loop.
     */
    private boolean _mustStop = false;

    private File _backupDir;

    private ZPersPage _page;

    private ZPersPageTool _tool;
    
    private ZPersRollForward _rollForward;

    private SyncMonitor _sync;

    /**
     * The name does not end with ".db", so getSnapshotFiles never lists an unfinished snapshot
     * until finishSnapshot renames it.
     */
    private File _tempSnapshotFile;

    /**
     * Open snapshot file, shared by createSnapshot, the worker thread, the pass-through writers
     * and restoreSnapshot. It is null when no copy or restore is running.
     */
    private RandomAccessFile _snapshot;

    /**
     * Non-null while a snapshot is being written. This gates the pass-through writes and stops a
     * second snapshot from starting. It is cleared by finishSnapshot, by a shutdown or by an error
     * in the worker.
     */
    private Thread _snapshotThread;
    
    /**
     * Copy buffer reused across steps and resized to the current block size; it starts empty, so
     * the first copy allocates it.
     */
    private byte[] _buffer = new byte[0];

    private ValueInt _keepCount;

    /**
     * Epoch milliseconds at which checkForAutoSnapshot should start the next automatic snapshot;
     * adjustNextAutoStartTime advances it in whole intervals.
     */
    private ValueLong _nextAutoStartTime;

    /**
     * Interval in minutes; 0 disables automatic snapshots both at startup scheduling and in
     * checkForAutoSnapshot.
     */
    private ValueInt _autoSnapshotInterval;

    /**
     * Upper bound in milliseconds for one continueSnapshot step, during which the worker holds the
     * monitor.
     */
    private ValueInt _workTime;

    private ValueInt _sleepTime;

    /**
     * Bytes copied per block, both while snapshotting and while restoring.
     */
    private ValueInt _blockSize;

    private ValueString _state;

    private ValueInt _finishedCount;

    private ValueLong _lastStartTime;

    private ValueLong _lastEndTime;

    private ValueLong _lastDuration;

    private ValueInt _percentDone;

    private ValueInt _totalWorkTime;

    private ValueLong _bytesCopied;

    private ValueLong _bytesWrittenThrough;

    /**
     * Registers the configuration and statistics values under a "Snapshot" compound, applies
     * property overrides, and, when automatic snapshots are enabled, schedules the next one from
     * the last valid snapshot.
     */
    public ZPersSnapshot(ZPersRollForward rollForward, File backupDir, ZPersPage page, SyncMonitor sync, ValueCompound parentVal) {
        _rollForward = rollForward;
        _backupDir = backupDir;
        _page = page;
        _tool = _page.getPageTool();
        _sync = sync;
        // Fixed temporary name inside the backup directory, so a leftover from an interrupted run
        // is found and deleted by the next createSnapshot.
        _tempSnapshotFile = new File(_backupDir, ".snapshot.tmp");
        ValueCompound snapshotCompound = ValueCompound.getValue("Snapshot", parentVal, "Show information about snapshots of the database file",
                "Show information about snapshots of the database file", (byte) 4, 4);

        _keepCount = ValueInt.getValue("KeepCount", snapshotCompound, "Maximum number of snapshots that should be kept",
                "Defines the maximum number of snapshots that should be kept before deleting the oldest one.", (byte) 4,
                1, true, null, 2, 1, 10);

        _nextAutoStartTime = ValueLong.getValue("NextAutoStartTime", snapshotCompound, "Start time for the next automatic snapshot",
                "Time when the next snapshot will be created automatically", (byte) 4, 13, true, null, 0, 0,
                Long.MAX_VALUE);
        // A system property overrides the configured start time; on a parse error the error is
        // logged and the registered value is kept.
        String nextAutoStartTimeProperty = PropertyHelper.getProperty("ZPersDb.Backup.NextAutoStartTime");
        if (nextAutoStartTimeProperty != null) {
            try {
                _nextAutoStartTime.set(DATE_FORMAT.parse(nextAutoStartTimeProperty).getTime());
                _logger.info("Initialized 'ZPersDb.Backup.NextAutoStartTime' to '" + nextAutoStartTimeProperty + "'");
            } catch (ParseException e) {
                _logger.error("Could not initialize 'ZPersDb.Backup.NextAutoStartTime' from '" + nextAutoStartTimeProperty + "'", e);
            }
        }

        _autoSnapshotInterval = ValueInt.getValue("AutoSnapshotInterval", snapshotCompound, "Interval between two automatic snapshots in minutes",
                "Defines the interval between two automatic snapshots in minutes.\n" + "A value of 0 means that automatic snapshots are deactivated",
                (byte) 4, 1, true, null, 1440, 0, Integer.MAX_VALUE);
        // Same override pattern for the interval; a non-numeric value is logged and ignored.
        String autoSnapshotIntervalProperty = PropertyHelper.getProperty("ZPersDb.Backup.AutoSnapshotInterval");
        if (autoSnapshotIntervalProperty != null) {
            try {
                _autoSnapshotInterval.set(Integer.parseInt(autoSnapshotIntervalProperty));
                _logger.info("Initialized 'ZPersDb.Backup.AutoSnapshotInterval' to '" + autoSnapshotIntervalProperty + "'");
            } catch (NumberFormatException e) {
                _logger.error("Could not initialize 'ZPersDb.Backup.AutoSnapshotInterval' from '" + autoSnapshotIntervalProperty + "'", e);
            }
        }

        _workTime = ValueInt.getValue("WorkTime", snapshotCompound, "Maximum time in ms for one step of the snapshot thread",
                "Defines the maximum time in milliseconds that the snapshot thread should work without interruption.\n"
                        + "During such a step the database is locked and not available for any other thread.\n" + "A time of 50 ms should be a good value here.\n"
                        + "A time greather than 200 ms is not recommended.", (byte) 4, 1, true, null, 50, 20, 500);

        _sleepTime = ValueInt.getValue("SleepTime", snapshotCompound, "Time in ms that the snapshot thread should sleep between two steps",
                "Defines the time in milliseconds that the snapshot thread should sleep between two working steps\n" + "A time of 2000 ms should be a good value here.\n"
                        + "A time lower than 1000 ms is not recommended.", (byte) 4, 1, true, null, 2000, 500, 10000);

        _blockSize = ValueInt.getValue("BlockSize", snapshotCompound, "Number of bytes that should be copied in one block",
                "Defines the number of bytes that should be copied in one block.\n" + "You should not specify a to large block size because this can lead to working times greater than "
                        + "the speciefied one.\n" + "A size of 1000 bytes should be a good value here.\n" + "A size greater than 100000 is not recommended.",
                (byte) 4, 1, true, null, 1000, 100, 100000);

        _state = ValueString.getValue("State", snapshotCompound, "State of the snapshot tool", "Shows the state of the snapshot tool", (byte) 4,
                1, false, null, "Idle", null);

        _finishedCount = ValueInt.getValue("FinishedCount", snapshotCompound, "Finished snapshots since startup", "Number of finished snapshots since startup",
                (byte) 4, 1, false, null, 0, 0, Integer.MAX_VALUE);

        _lastStartTime = ValueLong.getValue("LastStartTime", snapshotCompound, "Start time of the last snapshot", "Time when the last snapshot has been started",
                (byte) 4, 13, false, null, 0, 0, Long.MAX_VALUE);
        _lastEndTime = ValueLong.getValue("LastEndTime", snapshotCompound, "Finish time of the last snapshotd", "Time when the last snapshot has been completed",
                (byte) 4, 13, false, null, 0, 0, Long.MAX_VALUE);
        _lastDuration = ValueLong.getValue("LastDuration", snapshotCompound, "Time needed for last snapshot", "Time that was needed for creating the last snapshot",
                (byte) 4, 14, false, null, 0, 0, Long.MAX_VALUE);

        _percentDone = ValueInt.getValue("PercentDone", snapshotCompound, "Part that is already copied in %", "Shows how much work has already been done in percent",
                (byte) 4, 1, false, null, 0, 0, 100);

        _totalWorkTime = ValueInt.getValue("TotalWorkTime", snapshotCompound, "Total working time in ms", "Shows the total working time for the current/last snapshot",
                (byte) 4, 1, false, null, 0, 0, 100);

        _bytesCopied = ValueLong.getValue("BytesCopied", snapshotCompound, "Number of bytes copied to the snapshot",
                "Shows the number of bytes that have been copied from the original database file to the snapshot.", (byte) 4,
                1, false, null, 0, 0, Long.MAX_VALUE);

        _bytesWrittenThrough = ValueLong.getValue("BytesWrittenThrough", snapshotCompound, "Number of bytes written through",
                "Shows the number of bytes that have been written by transactions during creation of the current/last snapshot", (byte) 4,
                1, false, null, 0, 0, Long.MAX_VALUE);

        // At startup the schedule is based on the id stored in the newest valid snapshot. If no
        // valid snapshot exists, the id cannot be read, or the rollforward logs do not cover the
        // span from that id to the database change date, the base becomes 0.
        long autoSnapshotInterval = _autoSnapshotInterval.get();
        if (autoSnapshotInterval > 0) {
            long lastSnapshotTime = 0;
            File snapshotFile = getLastValidSnapshotFile();
            if (snapshotFile != null) {
                try {
                    lastSnapshotTime = getTimestamp(snapshotFile);
                } catch (IOException e) {
                    _logger.error("Could not read timestamp from last valid snapshot " + snapshotFile, e);
                }
            
                if (_rollForward != null) {
                    try {
                        long expectedChangeDate = _page.readChangeDate();
                        // Incomplete logs mean the last snapshot cannot be rolled forward to the
                        // current state. A base of 0 leaves the start time where it is, so a start
                        // time already in the past triggers a new snapshot at the next check.
                        if (expectedChangeDate > 0 && ! _rollForward.areRollForwardLogsComplete(lastSnapshotTime, expectedChangeDate)) {
                            lastSnapshotTime = 0;
                        }
                    } catch (IOException e) {
                        _logger.error("Could not check rollforward logs", e);
                    }
                }
            }
            // Seeds LastEndTime with the last snapshot's id rather than a measured end time.
            _lastEndTime.setQuick(lastSnapshotTime);
            // Moves the start time forward in whole intervals until it is not before the last
            // snapshot, e.g. start 0 and a base of 5,000,000 with a 60-minute interval gives
            // 3,600,000 × 2 = 7,200,000, ignoring DST shifts.
            adjustNextAutoStartTime(autoSnapshotInterval, lastSnapshotTime);
        }
    }

    private final ZPersRollForward getRollForward() {
        return _rollForward;
    }
    
    private final ZPersPage getPage() {
        return _page;
    }

    private final ZPersPageTool getTool() {
        return _tool;
    }

    /**
     * Only raises the flag; a running worker notices it at its next step, closes the temporary
     * file and clears its state.
     */
    public final void shutDown() {
        _mustStop = true;
    }

    public final boolean isValidSnapshotAvailable() {
        return getLastValidSnapshotFile() != null;
    }

    /**
     * Returns the last valid snapshot file or <code>null</code> if no valid snapshot was found. This method assumes that the snapshot directory exists.
     * 
     */
    private final File getLastValidSnapshotFile() {
        // Holds the monitor so the directory listing and the ReadyState probes are not mixed with
        // a worker step that renames or writes files.
        _sync.getMonitor();
        try {
            String[] snapshotFiles = getSnapshotFiles();
            // Walks names from newest to oldest and returns the first one whose ReadyState is set.
            // Invalid files are only logged here; deleteOldSnapshots removes them. An empty
            // directory yields null.
            for (int i = snapshotFiles.length - 1; i >= 0; i--) {
                File snapshotFile = new File(_backupDir, snapshotFiles[i]);
                if (isValid(snapshotFile)) {
                    return snapshotFile;
                } else {
                    _logger.warn("Found invalid snapshot " + snapshotFile);
                }
            }
            return null;

        } finally {
            _sync.freeMonitor();
        }
    }

    /**
     * A snapshot counts as valid only if it exists and the long at OFFSET_READY_STATE equals
     * STATE_READY. Any read failure, such as a file too short to hold that field, is logged and
     * treated as invalid.
     */
    private final boolean isValid(File snapshotFile) {
        if (snapshotFile.exists()) {
            try {
                RandomAccessFile snapshot = new RandomAccessFile(snapshotFile, "r");
                try {
                    snapshot.seek(ZPersPage.OFFSET_READY_STATE);
                    long readyState = snapshot.readLong();
                    return readyState == ZPersPage.STATE_READY;
                } finally {
                    snapshot.close();
                }

            } catch (Throwable e) {
                _logger.error("Could not read the ReadyState from " + snapshotFile, e);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Reads the id that finishSnapshot stored at OFFSET_CHANGE_DATE; a file too short for that
     * field makes readLong throw.
     */
    public final static long getTimestamp(File snapshotFile) throws IOException {
        RandomAccessFile snapshot = new RandomAccessFile(snapshotFile, "r");
        try {
            snapshot.seek(ZPersPage.OFFSET_CHANGE_DATE);
            return snapshot.readLong();
        } finally {
            snapshot.close();
        }
    }

    /**
     * Starts a snapshot unless a shutdown was requested or a snapshot thread already exists, in
     * which case the call does nothing. Only the header is written here; the rest is copied by
     * doCreateSnapshot.
     */
    public final void createSnapshot() {
        if (_mustStop) {
            _logger.warn("Did not start new snapshot because of shutdown");
            return;
        }

        try {
            _sync.getMonitor();
            if (_snapshotThread == null) {
                _lastStartTime.setQuick(System.currentTimeMillis());
                _state.set("Creating snapshot");
                _bytesCopied.set(0);
                _bytesWrittenThrough.set(0);
                _percentDone.set(0);
                _totalWorkTime.set(0);
                // Discards a temporary file left by an earlier failed or stopped run, so the new
                // copy does not inherit stale bytes beyond its end.
                if (_tempSnapshotFile.exists()) {
                    _tempSnapshotFile.delete();
                }
                _snapshot = new RandomAccessFile(_tempSnapshotFile, "rw");

                byte[] headerBuffer = new byte[24];

                // seek to start of file for reading
                getTool().doSeek(false, 0);

                // copy the first 24 header bytes
                _snapshot.seek(0);
                // The 24 copied bytes plus the 8-byte ReadyState written next make up the 32-byte
                // header that doCreateSnapshot skips.
                getTool().doReadBytes(headerBuffer, 0, 24);
                _snapshot.write(headerBuffer, 0, 24);
                _bytesCopied.addQuick(24);

                // write a not-ready ReadyState until the snapshot is complete
                writeLongToSnapshot(ZPersPage.OFFSET_READY_STATE, ZPersPage.STATE_NOT_READY);
                // BytesCopied now stands at 32, matching the position where the worker starts
                // copying.
                _bytesCopied.addQuick(8);

                Runnable snapshotWriter = new Runnable() {
                    public void run() {
                        doCreateSnapshot();
                    }
                };
                _snapshotThread = new Thread(snapshotWriter, "ZPersSnapshotWriter");
                // A daemon thread does not keep the JVM alive; an unfinished temporary file stays
                // invalid because its ReadyState is not set.
                _snapshotThread.setDaemon(true);
                _snapshotThread.start();
                _logger.info("Started snapshot to file " + _tempSnapshotFile);

            }
        } catch (Throwable e) {
            _logger.error("Could not start snapshot", e);
            // If the failure came before the thread existed, the half-written file is closed here
            // so the worker cannot use it; the file itself is deleted by the next createSnapshot.
            if (_snapshotThread == null && _snapshot != null) {
                try {
                    _snapshot.close();
                } catch (Throwable e1) {
                    _logger.error("Could not close snapshot " + _tempSnapshotFile, e1);
                }
                _snapshot = null;
            }
        } finally {
            _sync.freeMonitor();
        }
    }

    /**
     * Restores the snapshot and returns its timestamp, or -1 if no valid snapshot was found.
     * 
     */
    public long restoreSnapshot() throws IOException {
        // Holds the monitor for the whole restore, so nothing else can use the database file or
        // the snapshot field while the database is overwritten.
        _sync.getMonitor();
        try {
            File snapshotFile = getLastValidSnapshotFile();
            if (snapshotFile == null) {
                _logger.warn("Did not find any snapshot to restore");
                return -1;
            }
            _logger.info("Start to restore database from snapshot " + snapshotFile);
            _snapshot = new RandomAccessFile(snapshotFile, "r");

            boolean restoreComplete = false;
            long totalSize = _snapshot.length();
            int blockSize = _blockSize.get();
            // The buffer is resized only when the configured block size differs from its current
            // length.
            if (blockSize != _buffer.length) {
                _buffer = new byte[blockSize];
            }

            // seek to start of database for writing
            getTool().doSeek(false, 0);

            // copy header from snapshot but write a not-ready ReadyState into the database
            byte[] headerBuffer = new byte[16];
            _snapshot.read(headerBuffer, 0, 16);
            getTool().doWriteBytes(false, headerBuffer, 0, 16);
            // The snapshot's id is copied unchanged into the database header and also returned to
            // the caller.
            long timeStamp = _snapshot.readLong();
            getTool().doWriteLong(false, timeStamp);
            _snapshot.readLong(); // skip ReadyState
            getTool().doWriteLong(false, ZPersPage.STATE_NOT_READY); // use fake ReadyState to make the database unavailable for clients during restore

            long currentPos = 32; // header of 32 bytes already copied
            while (! restoreComplete) {
                // Copies full blocks until the next one would reach the end, then shortens the
                // last block. For example, with totalSize 2532 and blockSize 1000, positions go
                // 32, 1032, 2032 and the last block is 500 bytes. A snapshot of exactly 32 bytes
                // gives a 0-byte block and nothing is copied.
                if (currentPos + blockSize >= totalSize) {
                    restoreComplete = true;
                    blockSize = (int) (totalSize - currentPos);
                }
                if (blockSize > 0) {
                    _snapshot.read(_buffer, 0, blockSize);
                    getTool().doWriteBytes(false, _buffer, 0, blockSize);
                }
                currentPos += blockSize;
            }

            _snapshot.close();
            _logger.info("Restored database from snapshot " + snapshotFile);
            // The database is flushed but stays marked not ready until finishRestoreSnapshot is
            // called.
            getTool().doFlush();
            return timeStamp;
            
        } finally {
            if (_snapshotThread == null && _snapshot != null) {
                try {
                    _snapshot.close();
                } catch (Throwable e1) {
                    _logger.error("Could not close restored snapshot", e1);
                }
            }
            // The snapshot field is cleared on every exit, including after an IOException during
            // the copy.
            _snapshot = null;
            _sync.freeMonitor();
        }
    }

    /**
     * After everything is ok, the database is made ready for reading by writing the correct ReadyState value in the header
     * 
     */
    public void finishRestoreSnapshot() throws IOException {
        // Must follow a successful restoreSnapshot. Until then the database header holds
        // STATE_NOT_READY, which keeps clients out of a half-restored file.
        getTool().doSeek(false, ZPersPage.OFFSET_READY_STATE);
        getTool().doWriteLong(false, ZPersPage.STATE_READY);
        getTool().doFlush();
        _logger.info("Made restored database ready for use");
    }

    /**
     * Pass-through hooks for database writes, effective only while a snapshot thread exists. A
     * write to a region already copied updates the snapshot, and a region not yet copied is copied
     * later with its current content, so the finished file matches the database.
     */
    public final void doSeek(long off) throws IOException {
        if (_snapshotThread != null) {
            // The seek is skipped when the pointer is already at the target, so consecutive writes
            // need no seek.
            if (_snapshot.getFilePointer() != off) {
                _snapshot.seek(off);
            }
        }
    }
    
    public final void doWriteBytes(byte bytes[], int off, int len) throws IOException {
        if (_snapshotThread != null) {
            _snapshot.write(bytes, off, len);
            // Counts bytes that reached the snapshot through database writes, separately from
            // BytesCopied.
            _bytesWrittenThrough.addQuick(len);
        }
    }
    
    public final void doWriteByte(int data) throws IOException {
        if (_snapshotThread != null) {
            _snapshot.writeByte(data);
            _bytesWrittenThrough.addQuick(1);
        }
    }

    /**
     * Positions the snapshot pointer only when needed and counts the 8 bytes as written through.
     */
    private void writeLongToSnapshot(int offset, long value) throws IOException {
        if (_snapshot.getFilePointer() != offset) {
            _snapshot.seek(offset);
        }
        _snapshot.writeLong(value);
        _bytesWrittenThrough.addQuick(8);
    }

    /**
     * Worker loop: sleep, take the monitor, copy one timed step, then release the monitor, so the
     * database is locked only for about WorkTime per step. A positive position means continue, 0
     * means finished and a negative value means a shutdown stopped the copy.
     */
    private void doCreateSnapshot() {
        long currentPos = 32; // the 32 header bytes were already handled in createSnapshot()
        try {
            while (currentPos > 0) {
                try {
                    Thread.sleep(_sleepTime.get());
                } catch (InterruptedException e) {
                    // An interrupted sleep is only printed; the loop goes on to the next step.
                    e.printStackTrace();
                }
                _sync.getMonitor();
                currentPos = continueSnapshot(currentPos);
                if (currentPos > 0) {
                    // Syncs each finished step to disk before the monitor is released.
                    _snapshot.getFD().sync();
                } else if (currentPos < 0) {
                    // snapshot not finished because of a shutdown
                    _state.set("Shutdown before finishing snapshot");
                    _logger.warn(_state.get());
                    try {
                        _snapshot.close();
                    } catch (Throwable e1) {
                        _logger.error("Could not close snapshot " + _tempSnapshotFile, e1);
                    }
                    // Clearing the thread field stops the pass-through writes and lets a later
                    // createSnapshot start again.
                    _snapshotThread = null;
                    _snapshot = null;
                }
                _sync.freeMonitor();
            }

            if (currentPos == 0) {
                // Pruning runs after the monitor was released, so the database is not locked
                // during the deletes.
                deleteOldSnapshots();
            }

        } catch (Throwable e) {
            // Any failure abandons this snapshot: its file is closed, the fields are cleared and
            // the monitor is released. The temporary file stays invalid and is deleted by the next
            // createSnapshot.
            _state.set("Error while creating snapshot");
            _logger.error(_state.get(), e);
            try {
                _snapshot.close();
            } catch (Throwable e1) {
                _logger.error("Could not close snapshot " + _tempSnapshotFile, e1);
            }
            _snapshotThread = null;
            _snapshot = null;
            _sync.freeMonitor();
        }

    }

    /**
     * Copies blocks from the database file to the snapshot until the work time is used up, the snapshot is complete or a shutdown is requested.
     * 
     * @param currentPos -
     *            start processing at this position.
     * @return If the return value is less than 0 then the shutdown was in progress and the snapshot has not been accomplished. In this case the snapshot file has to
     *          be removed. If the result is greater than 0 then the value identifies the position where to continue the snapshot If the result is 0 then the
     *          snapshot is complete and the engine can continue with normal processing.
     * 
     */
    private long continueSnapshot(long currentPos) throws IOException {
        // Expects the caller to hold the monitor, since it moves the database read position and
        // may call finishSnapshot.
        long starttime = System.currentTimeMillis();
        long endtime = starttime + _workTime.get();
        boolean snapshotComplete = false;
        int blockSize = _blockSize.get();
        while (! _mustStop && ! snapshotComplete && System.currentTimeMillis() < endtime) {
            // The file size is read on every pass because database writes between steps can grow
            // the file. For example, with size 5000, position 4500 and blockSize 1000, 5500 ≥ 5000
            // ends the copy with a 500-byte block.
            if (currentPos + blockSize >= getTool().doGetFileSize()) {
                snapshotComplete = true;
                blockSize = (int) (getTool().doGetFileSize() - currentPos);
            }
            if (blockSize > 0) {
                if (blockSize != _buffer.length) {
                    _buffer = new byte[blockSize];
                }

                // Both files are positioned at the same offset, which keeps the snapshot a
                // byte-for-byte image. Both seeks are needed because pass-through writes and
                // header updates move the pointers between blocks.
                getTool().doSeek(false, currentPos);
                _snapshot.seek(currentPos);

                getTool().doReadBytes(_buffer, 0, blockSize);
                _snapshot.write(_buffer, 0, blockSize);
            }
            currentPos += blockSize;
            _bytesCopied.addQuick(blockSize);

            if (snapshotComplete) {
                // Finishing happens inside the same locked step, so no database write can slip in
                // between the last block and the ReadyState.
                finishSnapshot();
            }
        }
        try {
            _totalWorkTime.addQuick((int) (System.currentTimeMillis() - starttime));
            // Percent of the current file size, e.g. position 2500 of 5000 gives 50. Any exception
            // here, including division by zero for an empty file, is only logged.
            _percentDone.set((int) (currentPos * 100 / getTool().doGetFileSize()));
        } catch (Exception e) {
            _logger.warn("Could not update statistics", e);
        }
        // Completion is checked before the stop flag, so a shutdown requested while the last block
        // is copied still yields a finished snapshot.
        if (snapshotComplete) {
            return 0;
        } else if (_mustStop) {
            return -1;
        } else {
            return currentPos;
        }
    }

    private void finishSnapshot() throws IOException, SyncFailedException {
        // Outside a restore, the block counts are written to the database while the thread field
        // is still set. The snapshot's open state is then set to closed, so a restored copy reads
        // as cleanly closed.
        if (! getPage().isRestoreActive()) {
            // write block counts to file and first block as everything in the pages has been synchronized
            getPage().getBlockFactory().writeBlockCountsAll();
            getPage().getBlockFactory().writeBlockCountsFree();
            writeLongToSnapshot(ZPersPage.OFFSET_OPEN_STATE, ZPersPage.STATE_CLOSED);
            _snapshot.getFD().sync();
        }
        
        long id;
        // With rollforward, the id comes from startRollForward and is also written as the database
        // change date, so the snapshot and the database share the id that later log checks
        // compare. Without it, the wall clock is used.
        if (getRollForward() != null) {
            id = getRollForward().startRollForward(0);
            _page.writeChangeDate(id);
            getRollForward().finishRollForward();
        } else {
            id = System.currentTimeMillis();
        }

        // store the id as timestamp and set the ReadyState to indicate that the snapshot is complete for restore
        writeLongToSnapshot(ZPersPage.OFFSET_CHANGE_DATE, id);
        writeLongToSnapshot(ZPersPage.OFFSET_READY_STATE, ZPersPage.STATE_READY);
        _snapshot.getFD().sync();
        _snapshot.close();
        _snapshot = null;
        // For example, id 0 gives "1970_01_01_00_00_00_000.db", since the format uses UTC.
        String fileName = FILE_NAME_DATE_FORMAT.format(new Date(id)) + ".db";
        _logger.info("Snapshot complete! Copied " + _bytesCopied.get() + " bytes and wrote " + _bytesWrittenThrough.get() + " bytes through to " + fileName);
        File snapshotFile = new File(_backupDir, fileName);
        // If renaming fails, the temporary file is kept and the finish statistics are not updated;
        // the next createSnapshot deletes it.
        if (_tempSnapshotFile.renameTo(snapshotFile)) {
            _logger.debug("Renamed new temporary snapshot " + _tempSnapshotFile + " to " + snapshotFile);
            _state.set("Snapshot finished");
            _lastEndTime.setQuick(System.currentTimeMillis());
            _lastDuration.setQuick(_lastEndTime.get() - _lastStartTime.get());
            _finishedCount.addQuick(1);
        } else {
            _state.set("Error while renaming temporary snapshot");
            _logger.error("Could not rename new temporary snapshot " + _tempSnapshotFile + " to " + snapshotFile);
        }
        // Clearing the thread field here ends the pass-through writes; the worker then returns 0
        // and runs deleteOldSnapshots.
        _snapshotThread = null;
        getPage().getPageTool().switchProtocolFile();
    }

    /**
     * Goes from newest to oldest. It keeps up to KeepCount valid snapshots and deletes invalid and
     * surplus ones. It then removes rollforward logs and protocols older than the id of the oldest
     * kept snapshot.
     */
    private void deleteOldSnapshots() throws IOException {
        String[] snapshotFiles = getSnapshotFiles();

        // loop over the snapshots in reverse order and delete the old ones
        int snapshotCount = 0;
        long oldestTimestamp = 0;
        for (int i = snapshotFiles.length - 1; i >= 0 && ! _mustStop; i--) {
            File snapshotFile = new File(_backupDir, snapshotFiles[i]);
            if (! isValid(snapshotFile)) {
                if (snapshotFile.exists()) {
                    // invalid, delete it
                    if (snapshotFile.delete()) {
                        _logger.debug("Deleted invalid snapshot " + snapshotFile);
                    } else {
                        _logger.error("Could not delete invalid snapshot " + snapshotFile);
                    }
                }
            } else if (snapshotCount < _keepCount.get()) {
                snapshotCount++;
                // Ends as the id of the oldest kept snapshot. For example, with KeepCount 2 and
                // valid A < B < C, C and B are kept, A is deleted and B's id is the cut-off. With
                // no valid snapshot it stays 0.
                oldestTimestamp = getTimestamp(snapshotFile);
            } else {
                // delete it
                if (snapshotFile.delete()) {
                    _logger.debug("Deleted old snapshot " + snapshotFile);
                } else {
                    _logger.error("Could not delete old snapshot " + snapshotFile);
                }
            }
        }

        // now delete old rollforward logs based on oldest timestamp 
        if (getRollForward() != null) {
            getRollForward().deleteOldRollForwards(oldestTimestamp);
        }
        
        // delete old protocols
        getPage().getPageTool().deleteOldProtocols(oldestTimestamp);
    }

    /**
     * Starts an automatic snapshot once the scheduled time has passed. The schedule is then moved
     * past the current time even when a running snapshot blocked the start, so a skipped run is
     * not retried.
     */
    public void checkForAutoSnapshot() {
        long autoSnapshotInterval = _autoSnapshotInterval.get();
        if (autoSnapshotInterval > 0) {
            long currentTime = System.currentTimeMillis();
            if (currentTime >= _nextAutoStartTime.get()) {
                _sync.getMonitor();
                if (_snapshotThread == null) {
                    _logger.info("Start automatic snapshot scheduled for " + DATE_FORMAT.format(new Date(_nextAutoStartTime.get())));
                    createSnapshot();
                } else {
                    _logger.info("Do not start automatic snapshot scheduled for " + DATE_FORMAT.format(new Date(_nextAutoStartTime.get()))
                            + " because there is still a snapshot in progress");
                }
                _sync.freeMonitor();
                // For example, with a 60-minute interval, a schedule of 10:00 and a check at
                // 10:05, the next time becomes 11:00.
                adjustNextAutoStartTime(autoSnapshotInterval, currentTime);
            }
        }
    }

    /**
     * Adds whole intervals until the start time is not before minTargetTime. When a step crosses a
     * DST change in the default time zone and the interval exceeds the DST offset, the time is
     * shifted by that offset to keep the same local wall-clock time.
     */
    private void adjustNextAutoStartTime(long autoSnapshotInterval, long minTargetTime) {
        // The interval arrives in minutes, e.g. 1440 becomes 86,400,000 ms.
        autoSnapshotInterval *= 60000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(_nextAutoStartTime.get());
        long lastDst = calendar.get(Calendar.DST_OFFSET);
        while (_nextAutoStartTime.get() < minTargetTime) {
            _nextAutoStartTime.addQuick(autoSnapshotInterval);
            calendar.setTimeInMillis(_nextAutoStartTime.get());
            if (lastDst == 0) {
                // previous time was not within dst, check if we have dst change
                long dst = calendar.get(Calendar.DST_OFFSET);
                // Entering DST, a 24-hour step from 03:00 lands at 04:00 local time; subtracting
                // the 3,600,000 ms offset brings it back to 03:00. This only happens if that
                // earlier moment is still within DST.
                if (dst != 0 && autoSnapshotInterval > dst) {
                    // have change from non-dst to dst, check if moving back in time puts us outside of dst (i.e.
                    // period not within dst is only 1 hour, caused by the change date where time is moved 1 hour back)
                    calendar.setTimeInMillis(_nextAutoStartTime.get() - dst);
                    if (calendar.get(Calendar.DST_OFFSET) != 0) {
                        // still in dst at time minus 1 hour, so move one hour back
                        _nextAutoStartTime.addQuick(-dst);
                        lastDst = dst;
                    }
                }
            } else {
                // previous time was within dst, check if we have dst change
                long dst = calendar.get(Calendar.DST_OFFSET);
                // Leaving DST, a 24-hour step from 03:00 lands at 02:00 local time; adding the old
                // offset restores 03:00. Intervals no longer than the offset, such as hourly ones,
                // are not shifted.
                if (dst == 0 && autoSnapshotInterval > lastDst) {
                    // have change from dst to non-dst, move one hour forward
                    _nextAutoStartTime.addQuick(lastDst);
                    lastDst = dst;
                }
            }
        }
        _logger.info("Next snapshot will be created at " + DATE_FORMAT.format(new Date(_nextAutoStartTime.get())));
    }

    /**
     * Returns the names of the finished snapshots in ascending order, which by the file name
     * format is oldest first; the temporary ".snapshot.tmp" is excluded by the suffix filter.
     */
    private String[] getSnapshotFiles() {
        String[] fileNames = _backupDir.list(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(".db");
            }
        });

        TreeSet<String> sortedFiles = new TreeSet<String>();
        for (int i = 0; i < fileNames.length; i++) {
            sortedFiles.add(fileNames[i]);
        }
        // The set holds as many names as the listing, so toArray fills the same array in sorted
        // order.
        return sortedFiles.toArray(fileNames);
    }

}
