/*
 * Adapter carrying one first id, with a getter and setter.
 */
package de.melletor.zpers.adapter;

public interface ZPersClassListAdapter
    extends ZPersAdapter {
  public int getFirstId();

  public void setFirstId(int firstid);
}
