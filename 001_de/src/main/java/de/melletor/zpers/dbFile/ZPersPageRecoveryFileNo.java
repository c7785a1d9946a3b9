package de.melletor.zpers.dbFile;

import de.melletor.zpers.ZPersException;

import java.io.IOException;

/**
 * This handles the NO Recovery. This is nothing
 * used for NO Recovery.
 */
public final class ZPersPageRecoveryFileNo
    implements ZPersPageRecoveryFile {

  /**
   * No file is kept. addData writes straight into the database blocks, so nothing can be cancelled
   * or replayed.
   */
  private ZPersPage _page;
  private ZPersPageTool _tool;
  private ZPersPageBlockFactory _blockFactory;
  private ZPersPageIdBlockList _idBlockList;

  /**
   * Only guards that one transaction uses this instance between setUsed and writeToDb.
   */
  private int _state;

  /**
   * Initialize the recovery file.
   */
  protected ZPersPageRecoveryFileNo(ZPersPage page, ZPersPageTool tool) throws
      ZPersException, IOException {
    _page = page;
    _tool = tool;

    _idBlockList = _page.getIdBlockList();
    _blockFactory = _page.getBlockFactory();

    _state = I_CLEAN;

  }

  /**
   * Return the instance of this recovery file class. Here is is allways -1.
   */
  public int getInstanceId() {
    return -1;
  }

  /**
   * This writes the content of this recovery file to the database.
   */
  public final void writeToDb() {
    try {
      _page.writeChangeDate(System.currentTimeMillis());
    }
    catch (Exception e) {
      _page.getDb().fatalError("Can not write to file", e);
    }
    // Reset even when writing the change date failed, so the instance can be used again.
    _state = I_CLEAN;
  }

  /**
   * Cancel the writing to db.
   */
  public final void cancelWriteToDb() {
  }

  /**
   * Try to set this recovery file as used, meaning it is filling by data.
   */
  public boolean setUsed(long globalTransaction) throws
      IOException {
    if (_state != I_CLEAN) {
      return false;
    }

    _state = I_CONTAINS_DATA;

    return true;
  }

  /**
   * Add a blockId and data to this file.
   */
  public final void addData(int blockId, int type, byte[] ref, int refLength,
                            byte[] data, int dataLength) {
    try {
      int blockPointer = _idBlockList.getBlockPointer(blockId);
      // The block must hold both int length prefixes plus reference and data, so 8 is added.
      if ( (blockPointer <= 0) ||
          (_blockFactory.checkSize(blockPointer, refLength + dataLength + 8) ==
           false)) {
        int old_bp = blockPointer;
        blockPointer = _blockFactory.getNewBlock(type,
            refLength + dataLength + 8);
        _tool.doSeek(true, ZPersPageBlock.getFilePosAfterHeader(blockPointer));
        _idBlockList.setBlockPointer(blockId, blockPointer);
        if (old_bp > 0) {
          _blockFactory.freeBlock(old_bp);
        }
      }
      _tool.doSeek(true, ZPersPageBlock.getFilePosAfterHeader(blockPointer));
      _tool.doWriteInt(true, refLength);
      if (refLength > 0) {
        _tool.doWriteBytes(true, ref, 0, refLength);
      }
      _tool.doWriteInt(true, dataLength);
      if (dataLength > 0) {
        _tool.doWriteBytes(true, data, 0, dataLength);
      }
    }
    catch (Exception e) {
      _page.getDb().fatalError("Can not write to file", e);
    }
  }

  /**
   * Stop adding data to the recovery file. After this method is called
   * the file can not receive more data in the current ZPers database open.
   * @throws ZPersException
   */
  public void stopAddData() throws ZPersException {
  }

  /**
   * Check for all block id listed in this file if we have no problem.
   */
  public final void checkDataHeader() {
  }

  /**
   * May delete itself. May not work because the started recovery can use it.
   */
  public boolean delete() {
    // Always deletable, since no file exists.
    return true;
  }
}
