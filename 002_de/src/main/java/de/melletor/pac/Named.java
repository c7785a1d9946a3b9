/*
 * Contract for objects with a name that can be read and set.
 */
package de.melletor.pac;

public interface Named
{
  public String getName();

  public void setName(String name);

}
