/*
 * Callback receiving the previous and new integer state on each change.
 */
package de.melletor.pac.machine.state;

public interface StateChangeListener {

  public void stateChanged(int fromState, int toState);

}
