package de.melletor.pac.machine.state;

import de.melletor.ZModels.ZModel;

/**
 * The online, offline, local and remote codes are not fixed here. ControlStateImpl reads them from
 * PacConfig, per machine or globally.
 */
public interface ControlState extends SecsState {

  /**
   * Control-State auf Online abfragen..
   *
   * @return boolean
   */
  public boolean isOnline();

  /**
   * Control-State auf Offline abfragen..
   *
   * @return boolean
   */
  public boolean isOffline();

  /**
   * Control-State zu offline setzen.
   */
  public void setOffline();

  /**
   * Control-State auf Local abfragen.
   */
  public boolean isLocal();

  /**
   * Control-State zu local setzen.
   */
  public void setLocal();

  /**
   * Control-State auf Remote abfragen..
   *
   * @return (bool)
   */
  public boolean isRemote();

  /**
   * Control-State zu remote setzen.
   */
  public void setRemote();

  /**
   * Namen der Status-Variablen aus der Properties-Datei auslesen, mit dem der Machine-Zustand in der
   * DataCollection-Tabelle gespeichert werden soll.
   *
   * @return String
   */
  public String getStatusVariableName();

  /**
   * This is the same getter SecsU4State provides. It is declared here so callers holding only the
   * interface can read the state string.
   */
  ZModel getAttrZStringState();
}
