/*
 * Contract for taking over another object's state and for storing or returning a copy.
 */
package de.melletor.pac;

public interface Copyable
{
  public void copy(Object copyFromObject);

  public Object getCopy();

  public void setCopy(Object copiedObject);
}
