/*
 * Adapter carrying a class name, a class id and a next id, each with a getter and setter.
 */
package de.melletor.zpers.adapter;

public interface ZPersClassAdapter
    extends ZPersAdapter {
  public int getNextId();

  public void setNextId(int nextid);

  public String getClassName();

  public void setClassName(String name);

  public int getClassId();

  public void setClassId(int clsid);
}
