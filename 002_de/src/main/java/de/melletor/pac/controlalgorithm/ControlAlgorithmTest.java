/*
 * Provides the runlevel 1 step that adds control algorithm types to a manager; its one method has
 * an empty body.
 */
package de.melletor.pac.controlalgorithm;

public class ControlAlgorithmTest {

  /**
   * ControlAlgorithmManager.enterRunLevel calls this on runlevel 1; it leaves the manager
   * unchanged.
   */
  public static void insertCATypes(ControlAlgorithmManager _mgr) {
   }
}
