package de.melletor.zpers.adapter;

import java.io.DataInput;

/**
 * Adapter for user objects, with a reference count and field mask.
 */
public interface ZPersUserAdapter
    extends ZPersAdapter {
  /**
   * @return reference count
   */
  public int getRef();

  public void addRef(int id);

  /**
   * inspects the adapter and sets all bits for the fields, that
   * reference objects
   * @return bit mask of the referencing fields
   */
  public byte getMask(DataInput dis);
}
