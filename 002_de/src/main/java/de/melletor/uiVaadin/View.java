/*
 * A view whose only required operation is close(); nothing more is declared.
 */
package de.melletor.uiVaadin;

public interface View
{
  public void close();
}
