/*
 * Adapter for a root object, carrying its name and its id with getters and setters.
 */
package de.melletor.zpers.adapter;

public interface ZPersRootAdapter
    extends ZPersAdapter {
  /**
   * name of the root object
   */
  public String getRootName();

  public void setRootName(String rootname);

  public int getRootId();

  public void setRootId(int rootid);
}
