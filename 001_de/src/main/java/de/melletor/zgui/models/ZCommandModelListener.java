/*
 * Callback that ZCommandModel runs for each registered listener, passing the model itself as the
 * source.
 */
package de.melletor.zgui.models;

public interface ZCommandModelListener {
  public void commandPerformed(Object source);
}
