/*
 * Declares what a page of the persistence store offers callers: its ZPersDb, its backup tool, and
 * ZPersAdapter instances built with a caller-supplied ZPersAdapterFactory. An adapter comes either
 * filled (for an object id, or for the class list, root list, import list, export list or db info)
 * or empty. Writing goes through transaction calls that take an id and a timeout, plus a restore
 * flag that can be queried and reset.
 */
package de.melletor.zpers;

import de.melletor.zpers.adapter.ZPersAdapter;
import de.melletor.zpers.dbFile.backup.ZPersBackupTool;

public interface ZPersPageInterface {
  public ZPersDb getDb();

  public ZPersBackupTool getBackupTool();

  /**
   * aid names the object whose data the returned adapter holds.
   */
  public ZPersAdapter getFilledAdapter(int aid, ZPersAdapterFactory fac) throws java.io.IOException, ZPersException;

  /**
   * Filled variants also declare IOException; the empty variants below declare only
   * ZPersException.
   */
  public ZPersAdapter getFilledClassListAdapter(ZPersAdapterFactory fac) throws java.io.IOException, ZPersException;

  public ZPersAdapter getFilledRootListAdapter(ZPersAdapterFactory fac) throws java.io.IOException, ZPersException;

  public ZPersAdapter getFilledImportListAdapter(ZPersAdapterFactory fac) throws java.io.IOException, ZPersException;

  public ZPersAdapter getFilledExportListAdapter(ZPersAdapterFactory fac) throws java.io.IOException, ZPersException;

  public ZPersAdapter getFilledDbInfoAdapter(ZPersAdapterFactory fac) throws java.io.IOException, ZPersException;

  public ZPersAdapter getEmptyClassListAdapter(ZPersAdapterFactory fac) throws ZPersException;

  public ZPersAdapter getEmptyRootListAdapter(ZPersAdapterFactory fac) throws ZPersException;

  public ZPersAdapter getEmptyImportListAdapter(ZPersAdapterFactory fac) throws ZPersException;

  public ZPersAdapter getEmptyExportListAdapter(ZPersAdapterFactory fac) throws ZPersException;

  public ZPersAdapter getEmptyDbInfoAdapter(ZPersAdapterFactory fac) throws ZPersException;

  public void systemWrite(ZPersAdapter adapter);

  /**
   * Takes an id and a timeout in a long and returns an int. The id is the same kind of value later
   * passed to writeToDb or cancelWriteToDb.
   */
  public int startTransactionWrite(int id, long timeout) throws ZPersException, java.io.IOException;

  public void writeAdapter(ZPersAdapter zs) throws ZPersException;

  public int stopTransactionWrite() throws ZPersException;

  public void writeToDb(int id) throws ZPersException;

  public void cancelWriteToDb(int id) throws ZPersException;

  /**
   * Paired with resetRestoreActive so callers can check the restore state and then clear it.
   */
  public boolean isRestoreActive();

  public void resetRestoreActive();
}
