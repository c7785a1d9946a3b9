package de.melletor.pac.machine.state;

/**
 * SecsState stellt alle für die S1Fx-Status nötigen Methoden zur Verfügung.
 */
public interface SecsState {
  /**
   * Machine-Status innerhalb der aktuellen SECS-Zustandsklasse setzen.
   *
   * @param state int
   */
  public void setState(int state);

  /**
   * Machine-Status innerhalb der aktuellen SECS-Zustandsklasse auslesen.
   * 
   * @return int
   */
  public int getState();

  /**
   * Aktuellen Machine-Status Namen auslesen.
   *
   * @return String
   */
  public String getStateName();

  /**
   * Füge einen StateChangeListener hinzu um Zustands-Änderungen mitzubekommen.
   *
   * @param stateChangeListener StateChangeListener
   */
  public void addStateChangeListener(StateChangeListener stateChangeListener);

  /**
   * Entferne einen StateChangeListener.
   *
   * @param stateChangeListener StateChangeListener
   */
  public void removeStateChangeListener(StateChangeListener stateChangeListener);

}
