/*
 * Stages block writes in a file named after the database with a ".rN" suffix, then copies them
 * into the database for full recovery. Each file moves through a fixed order of states. setUsed
 * writes a fresh header and marks the file as filling. addData appends segments. stopAddData
 * records the data size, marks commit 1 done and syncs. writeToDb then replays the segments into
 * database blocks and cancelWriteToDb just resets the header; both return the file to free. At
 * construction an existing file is read back: a file marked for commit 2 is replayed at once,
 * while one that passed commit 1 is kept waiting together with its global transaction.
 */
package de.melletor.zpers.dbFile;

import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.util.scope.value.ValueString;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.dbFile.backup.ZPersRollForward;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * This handles the recovery files used for the full recovery.
 */
public final class ZPersPageRecoveryFileFull
    implements ZPersPageRecoveryFile {
  /**
   * Only display texts for the State value; the logic itself works on the int constants in _state.
   */
  private static final String S_UNKNOWN = "Unknown";
  private static final String S_CLEAN = "Free";
  private static final String S_CONTAINS_DATA = "Filling";
  private static final String S_COMMIT_1_SUCCESS = "Waiting Commit 2";

  private ZPersPage _page;
  private ZPersPageTool _tool;
  private ZPersRollForward _rollForward;
  private ZPersPageBlockFactory _blockFactory;
  private ZPersPageIdBlockList _idBlockList;

  private ValueInt _localInstance;
  private ValueString _fileName;
  private ValueString _stringState;
  private ValueLong _timeStamp;
  private ValueLong _size;
  private ValueLong _globalTransaction;
  private ValueLong _usedCount;

  /**
   * Mirrors the state int stored at the end of the file header.
   */
  private int _state;
  /**
   * Set by checkDataHeader when walking the segments fails; it stops the startup replay.
   */
  private boolean _headerCorrupt = false;

  /**
   * Null while the file is free and closed; setUsed opens it again.
   */
  private RandomAccessFile _transactionFile = null;
  private FileDescriptor _fileDescriptor = null;
  /**
   * Holds one segment header: block id (4 bytes), type (1), rest length (4) and reference length
   * (4).
   */
  private byte[] _byteBuffer = null;

  /**
   * Header layout: size long at offset 0, time stamp long at 8, global transaction long at 16,
   * state int at 24, giving 28 bytes.
   */
  private final static int HEADER_SIZE = 28;


  /**
   * Initialize the recovery file.
   */
  protected ZPersPageRecoveryFileFull(ZPersPage page, ZPersPageTool tool,
                                  ZPersRollForward rollForward,
                                  int localInstance, ValueCompound parentVal) throws
      ZPersException, IOException {
    _page = page;
    _tool = tool;
    _rollForward = rollForward;

    _byteBuffer = new byte[13];
    _idBlockList = _page.getIdBlockList();
    _blockFactory = _page.getBlockFactory();

    ValueCompound vc = ValueCompound.getValue("Recovery file " + localInstance,
        parentVal, "Report state of one recovery file",
        "Reports all settings and states of one recovery file",
        (byte) 4, 4);

    _localInstance = ValueInt.getValue("Instance", vc,
                                       "Instance number of recovery file",
          "Instance number of recovery file", (byte) 4,
          1, false, null, localInstance, 0, Integer.MAX_VALUE);

    // Example: instance 2 gives the database name plus ".r2" inside the database directory.
    _fileName = ValueString.getValue("Filename", vc, "Name of file",
        "Name of the file used for this instance.", (byte) 4,
        1, false, null,
        new File(_page.getDb().getDbDirectory(),
                 _page.getDb().getDbName()) + ".r" + localInstance, null);

    _state = I_UNKNOWN;
    _stringState = ValueString.getValue("State", vc, "State of the component",
        "State of the component\n\n" +
        "Free             : File currently not used\n" +
        "Filling          : Adding data to this file\n" +
        "Waiting Commit 2 : All data flushed to file. Need a Commit 2\n" +
        "                   call for writing data to the database file.\n" +
        "Do Commit 2      : Writing data to database file. Writing is\n" +
        "                   repeated for every db start until successful\n" +
        "                   write all the data.",
        (byte) 4, 4, false, null, S_UNKNOWN, null);

    _timeStamp = ValueLong.getValue("Time Stamp", vc,
        "Date of last state change", "Reports the date of last changed state",
        (byte) 4, 13, false, null,
        System.currentTimeMillis(), 0, Long.MAX_VALUE);

    _size = ValueLong.getValue("Size of data", vc, "Size of the data",
        "Amount of the data currently stored in the file.\n" +
        "This value represents not the filesize. The filesize\n" +
        "can be equel or greater then this value.",
        (byte) 4, 1, false, null, 0, 0,
        Long.MAX_VALUE);

       _globalTransaction = ValueLong.getValue("Global Transaction", vc,
                                               "Id of the global transaction",
        "Reports the id of the global transaction bound to\n" +
        "this instance. If the id is less or equal than 0 no transaction is bound.",
        (byte) 4, 1, false, null, 0,
        Long.MIN_VALUE, Long.MAX_VALUE);

    _usedCount = ValueLong.getValue("Used Count", vc, "Instance used counter",
        "This value reports how often this instance was used\n" +
        "in this database run.",
        (byte) 4, 1, false, null, 0, 0,
        Long.MAX_VALUE);

    File f = new File(_fileName.get());
    if (f.exists()) {
      _transactionFile = new RandomAccessFile(_fileName.get(), "rw");
      // A file too short to hold a header cannot be read, so it is removed and the slot starts
      // free.
      if (f.length() < HEADER_SIZE) {
        _transactionFile.close();
        _transactionFile = null;
        f.delete();
        _state = I_CLEAN;
        _stringState.set(S_CLEAN);
        _timeStamp.set(System.currentTimeMillis());
      }
      else {
        // Each read advances the pointer, so after these four reads it sits at HEADER_SIZE.
        _size.set(_transactionFile.readLong());
        _transactionFile.readLong(); // time stamp, not needed here
        long globTrans = _transactionFile.readLong();
        int state = _transactionFile.readInt();

        // Only a file with data and a state beyond filling is kept. A file that is free, still
        // filling or empty is thrown away, because stopAddData never finished for it.
        if ( (state != I_CLEAN) &&
            (state != I_CONTAINS_DATA ) && (_size.get() != 0)) {
          // Before replaying, checkDataHeader reserves the listed block ids, and a walk that
          // failed skips the write entirely.
          if (state == I_DO_COMMIT_2 ) {
            checkDataHeader();
            _state = state;
            if (!_headerCorrupt) {
              writeToDb();
            }
            // A corrupt file or a failed write leaves the file in I_DO_COMMIT_2, so it is replayed
            // at the next start.
            if (_state == I_CLEAN) {
              _usedCount.set(1);
              _fileDescriptor = null;
              _transactionFile.close();
              _transactionFile = null;
              f.delete();
              _state = I_CLEAN;
              _stringState.set(S_CLEAN);
              _timeStamp.set(System.currentTimeMillis());
              _globalTransaction.set( -1);
            }
          }
          else {
            // A file that passed commit 1 but never got commit 2 keeps its transaction id, so
            // delete() refuses it and setUsed skips it until commit 2 or cancel arrives.
            checkDataHeader();
            _usedCount.set(1);
            _state = state;
            _stringState.set(S_COMMIT_1_SUCCESS);
            _globalTransaction.set(globTrans);
          }
        }
        else {
          // The branch for a file that is unusable or holds nothing pending: it is closed, deleted
          // and marked free.
          _transactionFile.close();
          _transactionFile = null;
          f.delete();
          _state = I_CLEAN;
          _stringState.set(S_CLEAN);
          _timeStamp.set(System.currentTimeMillis());
          _globalTransaction.set( -1);
        }
      }
    }
    else {

      _state = I_CLEAN;
      _stringState.set(S_CLEAN);
      _timeStamp.set(System.currentTimeMillis());
      _globalTransaction.set( -1);
    }

    f = null;

  }

  /**
   * Return the instance of this recovery file class.
   */
  public int getInstanceId() {
    return _localInstance.get();
  }

  /**
   * This writes the content of this recovery file to the database.
   */
  public final void writeToDb() {
    try {
      // Segments start right after the header. _size counts only segment bytes, so the data ends
      // at HEADER_SIZE + _size.
      int pos = HEADER_SIZE;
      byte[] buf = null;

      _transactionFile.seek(pos);

      int blockId = 0, bufSize = 0;
      byte type = 0;
      long transactionId = -1;

      if (_rollForward != null) {
        transactionId = _rollForward.startRollForward(_size.get());
      }

      // When no roll-forward id is available, the current time is used; it is stored as the change
      // date and as the header time stamp.
      if (transactionId <= 0) {
        transactionId = System.currentTimeMillis();
      }

      // Keeps reading while at least 8 more bytes of recorded data remain past the current
      // pointer.
      for (; ( (_transactionFile.getFilePointer() + 8) <= (pos + _size.get())); ) {
        // Reads only block id, type and rest length. The rest, which is the reference length,
        // reference, data length and data, is read as one piece of bufSize bytes.
        _transactionFile.read(_byteBuffer, 0, 9);

        // optimized get of integer > 0
        blockId = ( (_byteBuffer[0] & 0xFF) << 24) |
            ( (_byteBuffer[1] & 0xFF) << 16) |
            ( (_byteBuffer[2] & 0xFF) << 8) |
            (_byteBuffer[3] & 0xFF);

        type = _byteBuffer[4];

        bufSize = ( (_byteBuffer[5] & 0xFF) << 24) |
            ( (_byteBuffer[6] & 0xFF) << 16) |
            ( (_byteBuffer[7] & 0xFF) << 8) |
            (_byteBuffer[8] & 0xFF);

        // The buffer is reused between segments and only reallocated when a larger segment
        // appears.
        if (buf == null || buf.length < bufSize) {
          buf = new byte[bufSize];
        }
        _transactionFile.read(buf, 0, bufSize);

        if (_rollForward != null) {
          _rollForward.addToRollForward(blockId, type, bufSize, buf);
        }

        int blockPointer = _idBlockList.getBlockPointer(blockId);
        // A missing or too small block gets a new block. The id is mapped to the new block before
        // the old one is freed, so it never points at a freed block.
        if ( (blockPointer <= 0) ||
            (_blockFactory.checkSize(blockPointer, bufSize) == false)) {
          int old_bp = blockPointer;
          blockPointer = _blockFactory.getNewBlock(type, bufSize);
          _tool.doSeek(true, ZPersPageBlock.getFilePosAfterHeader(blockPointer));
          _tool.doWriteBytes(true, buf, 0, bufSize);
          _idBlockList.setBlockPointer(blockId, blockPointer);

          if (old_bp > 0) {
            _blockFactory.freeBlock(old_bp);
          }
        }
        else {
          _tool.doSeek(true, ZPersPageBlock.getFilePosAfterHeader(blockPointer));
          _tool.doWriteBytes(true, buf, 0, bufSize);
        }
      }

      // The database is flushed before the header is cleared, so the file is only marked free once
      // its data has reached the database file.
      _page.writeChangeDate(transactionId);
      _tool.doFlush();

      // Size 0, the transaction id as time stamp, -1 for the global transaction and the clean
      // state make the next start discard this file.
      _transactionFile.seek(0);
      _transactionFile.writeLong(0); // no size any more
      _transactionFile.writeLong(transactionId);
      _transactionFile.writeLong(-1);
      _transactionFile.writeInt(I_CLEAN);
      _state = I_CLEAN;
      _stringState.set(S_CLEAN);
      _timeStamp.set(transactionId);
      _globalTransaction.set( -1);

      // The descriptor is fetched once and cached; delete() clears the cache whenever the file is
      // closed.
      if (_fileDescriptor == null) {
        _fileDescriptor = _transactionFile.getFD();
      }
      _fileDescriptor.sync();

      if (_rollForward != null) {
        _rollForward.finishRollForward();
      }
    }
    catch (Exception e) {
      _page.getDb().fatalError("Can not write to recovery file " +
                               _fileName.get(), e);
    }
  }

  /**
   * Cancel the writing to db.
   */
  public final void cancelWriteToDb() {
    try {
      _transactionFile.seek(HEADER_SIZE);
      _transactionFile.seek(0);
      _transactionFile.writeLong(0); // no size
      long ts = System.currentTimeMillis();
      _transactionFile.writeLong(ts);
      _transactionFile.writeLong( -1);
      _transactionFile.writeInt(I_CLEAN);
      _state = I_CLEAN;
      _stringState.set(S_CLEAN);
      _timeStamp.set(ts);
      _globalTransaction.set( -1);
      if (_fileDescriptor == null) {
        _fileDescriptor = _transactionFile.getFD();
      }
      _fileDescriptor.sync();
    }
    catch (Exception e) {
      _page.getDb().fatalError(
          "Can not cancel writing to recovery file " + _fileName.get(), e);
    }
  }

  /**
   * Try to set this recovery file as used, meaning it is filling by data.
   */
  public boolean setUsed(long globalTransaction) throws
      IOException {
    // Only a free file can be taken; any other state returns false so getRecoveryFile moves on to
    // the next slot.
    if (_state != I_CLEAN) {
      return false;
    }

    if (_state == I_CLEAN) {

      if (_transactionFile == null) {
        _transactionFile = new RandomAccessFile(_fileName.get(), "rw");
      }
      // Rewriting the header leaves the pointer at HEADER_SIZE, so the following addData calls
      // append from the start of the data area.
      _transactionFile.seek(0);
      long ts = System.currentTimeMillis();
      _transactionFile.writeLong(0); // no size
      _transactionFile.writeLong(ts);
      _transactionFile.writeLong(globalTransaction);
      _transactionFile.writeInt(I_CONTAINS_DATA);
      _state = I_CONTAINS_DATA;
      _size.set(0);
      _stringState.set(S_CONTAINS_DATA);
      _timeStamp.set(ts);
      _globalTransaction.set(globalTransaction);
      _usedCount.addQuick(1);
    }
    return true;
  }

  /**
   * Add a blockId and data to this file.
   *
   * File layout
   * 3 * long
   * 1 * int
   *
   * n * Block (To speed up the file layout for this class
   *            a segment looks different then its name)
   *
   *
   * Segment layout
   * 1 * int : the blockId
   * 1 * byte: the type
   * 1 * int : size of the rest of the segment
   * 1 * int : size of the block reference
   * n * (byte): reference (normally id) of the block.
   * 1 * int : size of the block data
   * n * byte: block data, normally beginning with the record id.
   */
  public final void addData(int blockId, int type, byte[] ref, int refLength,
                            byte[] data, int dataLength) {
    try {
      // Fields are written big-endian by hand into the shared buffer, matching the byte order that
      // writeToDb decodes.
      _byteBuffer[0] = (byte) ( (blockId >>> 24) & 0xFF);
      _byteBuffer[1] = (byte) ( (blockId >>> 16) & 0xFF);
      _byteBuffer[2] = (byte) ( (blockId >>> 8) & 0xFF);
      _byteBuffer[3] = (byte) (blockId & 0xFF);
      _byteBuffer[4] = (byte) (type & 0xFF);
      // The rest length covers the two 4-byte length ints plus the reference and data bytes.
      int len = refLength + dataLength + 8;

      _byteBuffer[5] = (byte) ( (len >>> 24) & 0xFF);
      _byteBuffer[6] = (byte) ( (len >>> 16) & 0xFF);
      _byteBuffer[7] = (byte) ( (len >>> 8) & 0xFF);
      _byteBuffer[8] = (byte) (len & 0xFF);

      _byteBuffer[9] = (byte) ( (refLength >>> 24) & 0xFF);
      _byteBuffer[10] = (byte) ( (refLength >>> 16) & 0xFF);
      _byteBuffer[11] = (byte) ( (refLength >>> 8) & 0xFF);
      _byteBuffer[12] = (byte) (refLength & 0xFF);

      // Writes at the current file pointer, so segments follow each other in call order.
      _transactionFile.write(_byteBuffer);
      if (refLength > 0) {
        _transactionFile.write(ref, 0, refLength);
      }

      _byteBuffer[0] = (byte) ( (dataLength >>> 24) & 0xFF);
      _byteBuffer[1] = (byte) ( (dataLength >>> 16) & 0xFF);
      _byteBuffer[2] = (byte) ( (dataLength >>> 8) & 0xFF);
      _byteBuffer[3] = (byte) (dataLength & 0xFF);

      _transactionFile.write(_byteBuffer, 0, 4);
      if (dataLength > 0) {
        _transactionFile.write(data, 0, dataLength);
      }

      // Example: refLength 4 and dataLength 10 give a rest length of 22. The file receives 13 + 4
      // + 4 + 10 = 31 bytes and _size grows by 17 + 14 = 31.
      _size.addQuick(4 + 4 + 1 + 4 + 4 + (refLength + dataLength));
    }
    catch (Exception e) {
      _page.getDb().fatalError("Can not add data to recovery file " +
          _fileName.get(), e);
    }
  }

  /**
   * Stop adding data to the recovery file. After this method is called
   * the file can not receive more data in the current ZPers database open.
   * @throws ZPersException
   */
  public void stopAddData() throws ZPersException {
    try {
      // Only the size and the state are rewritten; the time stamp and global transaction that
      // setUsed wrote stay on disk.
      _transactionFile.seek(0);
      long ts = System.currentTimeMillis();
      _transactionFile.writeLong(_size.get());
      // Offset 24 is the state int at the end of the header.
      _transactionFile.seek(HEADER_SIZE - 4);
      _transactionFile.writeInt(I_COMMIT_1_SUCCESS);
      _state = I_COMMIT_1_SUCCESS;
      _stringState.set(S_COMMIT_1_SUCCESS);
      if (_fileDescriptor == null) {
        _fileDescriptor = _transactionFile.getFD();
      }
      // The sync makes the size and the commit 1 state durable before this returns, so a restart
      // can find the file in that state.
      _fileDescriptor.sync();
      _timeStamp.set(ts);
    }
    catch (Exception e) {
      _page.getDb().fatalError("Can not commit to recovery file " +
          _fileName.get(), e);
      // Besides reporting the fatal error, this rethrows so the caller learns that commit 1
      // failed.
      throw new ZPersException("Recovery File write error", e);
    }
  }

  /**
   * Check for all block id listed in this file if we have no problem.
   */
  public final void checkDataHeader() {
    try {
      int pos = HEADER_SIZE;

      _transactionFile.seek(pos);

      int blockId = 0, skipSize = 0;

      // Uses the same end test as writeToDb but only reads the id and the rest length, skipping
      // each segment body.
      for (; ( (_transactionFile.getFilePointer() + 8) <= (pos + _size.get()));) {
        blockId = _transactionFile.readInt();
        _transactionFile.skipBytes(1); // jump over the type
        skipSize = _transactionFile.readInt();
        _transactionFile.skipBytes(skipSize);

        // Each listed block id is passed to the id list as not free before any replay happens.
        _idBlockList.makeBlockIdNotFree(blockId);
      }
    }
    catch (Exception e) {
      _page.getDb().fatalError("Found corrupt recovery file " +
                               _fileName.get(), e);
      // Set only after the error is reported; the constructor reads this flag to skip writeToDb.
      _headerCorrupt = true;
    }
  }

  /**
   * May delete itself. May not work because the started recovery can use it.
   */
  public boolean delete() {
    try {
      // A file is refused while it is not free or is still bound to a global transaction; such a
      // refusal ends the shrink loop in ZPersPageRecovery.
      if (_state != I_CLEAN || _globalTransaction.get() > 0) {
        return false;
      }

      if (_transactionFile != null) {
        _fileDescriptor = null;
        _transactionFile.close();
        _transactionFile = null;
      }

      // Delete the recovery fle
      File f = new File(_fileName.get());
      if (f.exists()) {
        f.delete();
      }

      return true;
    }
    catch (Exception e) {
      // Any failure while closing or deleting still counts as deleted, so the slot is dropped from
      // the list.
      return true;
    }
  }
}
