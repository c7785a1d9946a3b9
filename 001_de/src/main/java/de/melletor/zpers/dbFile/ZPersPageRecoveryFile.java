package de.melletor.zpers.dbFile;

import de.melletor.zpers.ZPersException;

import java.io.IOException;

/**
 * This is a faced for classes that handle transition recovery files.
 */
public interface ZPersPageRecoveryFile {
  /**
   * These state codes are written as an int at the end of the header of a full-recovery file and
   * read back at start, so their values must stay stable.
   */
  int I_UNKNOWN = 0;
  int I_CLEAN = 1;
  int I_CONTAINS_DATA = 2;
  int I_COMMIT_1_SUCCESS = 3;
  /**
   * Read only from disk. At start, a full-recovery file in this state is written to the database
   * and removed.
   */
  int I_DO_COMMIT_2 = 4;

  /**
   * Return the instance of this recovery file class. 
   */
  public int getInstanceId();


  /**
   * This writes the content of this recovery file to the database.
   */
  public void writeToDb();

  /**
   * Cancel the writing to db.
   */
  public void cancelWriteToDb();

  /**
   * Try to set this recovery file as used, meaning it is filling by data.
   */
  public boolean setUsed(long globalTransaction) throws IOException;

  /**
   * Add data to it.
   */
  public void addData(int blockId, int type, byte[] ref, int refLength, byte[] data, int dataLength);

  /**
   * Stop adding data to the recovery file. After this method is called
   * the file can not receive more data in the current ZPers database open.
   * @throws ZPersException
   */
  public void stopAddData() throws ZPersException;

  /**
   * Check for all block id listed in this file if we have no problem.
   */
  public void checkDataHeader();

  /**
   * May delete itself. May not work because the started recovery can use it.
   */
  public boolean delete();
}
