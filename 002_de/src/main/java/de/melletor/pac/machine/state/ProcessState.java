package de.melletor.pac.machine.state;

import de.melletor.ZModels.ZModel;

import java.util.List;

/**
 * ProcessState stellt alle für den Process-Status nötigen Methoden zur Verfügung.
 */
public interface ProcessState extends SecsState {

  /**
   * Attribut für den aktuellen State bereitstellen (als ZEE-String).
   *
   * @return String
   */
  public ZModel getAttrZStringState();

  /**
   * Lampe-(GUI) für die grafische Darstellung des aktuellen Zustandes bereitstellen.
   *
   * @return String fuer den GuiString
   */
  public ZModel getAttrZGuiStringState();

  /**
   * Läuft der Process und sind grundsätzlich alle Voraussetzungen gegeben um den Start bzw. Restart auszuführen?
   *
   * @return boolean
   */
  public boolean isReady2Start();

  /**
   * Ist der Machine-Zustand auf Process gesetzt?
   *
   * @return boolean
   */
  public boolean isProcessing();

  /**
   * Namen der Status-Variablen aus der Properties-Datei auslesen, mit dem der Machine-Zustand in der
   * DataCollection-Tabelle gespeichert werden soll.
   *
   * @return String
   */
  public String getStatusVariableName();

  /**
   * Return a list with all key-states as strings for Machine ready to start
   *
   * @return (List)
   */
  public List<String> getReady2StartNames();

  /**
   * Return a list with all key-states as strings for processing
   *
   * @return list
   */
  public List<String> getProcessingNames();
}
