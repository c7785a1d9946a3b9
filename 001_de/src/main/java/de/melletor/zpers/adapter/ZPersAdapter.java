package de.melletor.zpers.adapter;

import de.melletor.zpers.ZPersException;

import java.io.DataInput;
import java.io.DataOutput;

/**
 * Interface to access ZPersistence-Objects
 */
public interface ZPersAdapter extends DataInput, DataOutput {
  /**
   * add new id to the adapter.
   *
   * @throws ZPersException if no new id can be assigned
   */
  public void newId()
      throws ZPersException;

  /**
   * changes an existing id. or adds a new one, if it isn't set yet.
   *
   * @throws ZPersException if the id can not be set
   */
  public void setId(int newid)
      throws ZPersException;

  /**
   * System-function to notify the adapter, that it has to fill the internal cache
   */
  public void doCache();

  /**
   * return the id, that this adapter includes
   * (the id is needed to reference this adapter)
   */
  public int getId();

  /**
   * reset all internal states
   * if this method returns false, the adapter is recycled and not used any more
   */
  public boolean reset();
}
