/*
 * Contract for objects whose description text can be replaced.
 */
package de.melletor.pac;

public interface Editable
{
  public void setDescription(String description);
}
