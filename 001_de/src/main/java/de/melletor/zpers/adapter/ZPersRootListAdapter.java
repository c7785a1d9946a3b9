/*
 * Adapter carrying an array of root ids, with a getter and setter.
 */
package de.melletor.zpers.adapter;

public interface ZPersRootListAdapter
    extends ZPersAdapter {
  /**
   * @return root ids
   */
  public int[] getRootIds();

  public void setRootIds(int[] ids);
}
