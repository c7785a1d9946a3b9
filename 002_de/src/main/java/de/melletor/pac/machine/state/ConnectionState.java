package de.melletor.pac.machine.state;

/**
 * ConnectionState
 * stellt alle für den Connection-Status nötigen Methoden zur Verfügung.
 */
public interface ConnectionState extends SecsState {
  /**
   * Integer state codes. ConnectionStateImpl maps setConnected(true/false) onto exactly these two
   * values.
   */
  static final int DISCONNECTED = 0;
  static final int CONNECTED = 1;

  /**
   * Connection-State zu connected setzen.
   *
   * @param connectionState boolean
   */
  public void setConnected(boolean connectionState);

  /**
   * Connection-State auf connected abfragen.
   * @return boolean
   */
  public boolean isConnected();


}
