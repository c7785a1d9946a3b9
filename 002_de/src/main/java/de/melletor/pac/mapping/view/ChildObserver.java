/*
 * Callback a child uses to make its parent update itself.
 */
package de.melletor.pac.mapping.view;

public interface ChildObserver {

  void updateParent();

}
