package de.melletor.pac.machine.state;

import de.melletor.pac.PacConfig;
import de.melletor.pac.machine.Machine;

import java.util.ArrayList;
import java.util.List;

/**
 * ProcessState welcher von der Machine verwendet werden soll.<br>
 * Unterhält den Machine-Zustand (SECS ProcessState)<br>
 * und stellt als Zusatzfunktion noch einen Namen für den aktuellen Zustand bereit.<br>
 *
 */
public class ProcessStateImpl extends SecsU4State implements ProcessState {
  // Statische Konstanten
  private static final String PROPERTY_STATES_PROCESSING = "States.Processing";
  private static final String PROPERTY_DEFAULT = "Default";
  private static final String PROPERTY_STATES_READY2_START = "States.Ready2Start";
  private static final String PROPERTY_SECS_PROCESS_STATE = "Secs.ProcessState.";

  /**
   * Konstruktor.
   *
   * @param machine Machine
   */
  public ProcessStateImpl(Machine machine) {
    super(machine);
    // The initial code comes from the Default key. No listener can be registered before
    // construction ends, so this notification reaches nobody.
    setState(getConfigSecsProcessStateDefault());
    setScopeParameters();
  }

  /**
   * Namen für einen bestimmten Status von einer Konfigurationsdatei holen
   *
   * @param state int
   * @return String
   */
  @Override
  protected String getStateName(int state) {
    // Lookup order is "Secs.ProcessState.<machine>.<code>", then "Secs.ProcessState.<code>", then
    // "Unknown-<code>". For example, code 3 with nothing configured gives "Unknown-3".
    String result = PacConfig.getStringProperty(PROPERTY_SECS_PROCESS_STATE + getMachineName() + PROPERTY_SEPARATOR + state, null);
    if (result == null) {
      result = PacConfig.getStringProperty(PROPERTY_SECS_PROCESS_STATE + state, "Unknown-" + state);
    }
    return result;
  }

  /**
   * Definition für den Status 'Default' aus der Properties-Datei holen.
   *
   * Mögliche States sind:
   * -1: kein Status angegeben
   * nicht -1: Default-Status
   *
   * @return int
   */
  private int getConfigSecsProcessStateDefault() {
    // Wenn ein Machine-Name im Key gefunden wird, soll er verwendet werden.
    // Wird kein Machine-Name im Key gefunden, soll der Name verwendet werden, der im Key ohne Machine-Name steht.
    int result = PacConfig.getIntProperty(PROPERTY_SECS_PROCESS_STATE + getMachineName() + PROPERTY_SEPARATOR + PROPERTY_DEFAULT, -1);
    // Any negative machine-specific value counts as missing. The global key defaults to 0, so with
    // nothing configured the initial code is 0. A negative global value is returned unchanged.
    if (result < 0) {
      // Wenn nicht gefunden, dann Standard-Key testen
      result = PacConfig.getIntProperty(PROPERTY_SECS_PROCESS_STATE + PROPERTY_DEFAULT, 0);
    }
    return result;
  }

  /**
   * Fixed scope names are used, for example "Process State state name" for the name node.
   */
  protected String getScopeParameterName() {
    return "processState";
  }

  protected String getScopeParameterDescription() {
    return "Process State";
  }

  /**
   * Läuft die Machine / Process und sind grundsätzlich alle
   * Voraussetzungen gegeben um den Start bzw. Restart
   * auszuführen?
   *
   * @return boolean
   */
  public boolean isReady2Start() {
    // Wenn ein Machine-Name im Key gefunden wird, soll er verwendet werden.
    // Wird kein Machine-Name im Key gefunden, soll der Name verwendet werden, der im Key ohne Machine-Name steht.
    int[] states = PacConfig.getIntArrayProperty(PROPERTY_SECS_PROCESS_STATE + getMachineName() + PROPERTY_SEPARATOR + PROPERTY_STATES_READY2_START, "", ",");
    // Wenn nicht gefunden, dann Standard-Key testen
    if (states.length == 0) {
      states = PacConfig.getIntArrayProperty(PROPERTY_SECS_PROCESS_STATE + PROPERTY_STATES_READY2_START, "", ",");
    }
    return isCurrentStateIncluded(states);
  }

  /**
   * Läuft die Machine?
   *
   * @return boolean
   */
  public boolean isProcessing() {
    // Wenn ein Machine-Name im Key gefunden wird, soll er verwendet werden.
    // Wird kein Machine-Name im Key gefunden, soll der Name verwendet werden, der im Key ohne Machine-Name steht.
    int[] states = PacConfig.getIntArrayProperty(PROPERTY_SECS_PROCESS_STATE + getMachineName() + PROPERTY_SEPARATOR + PROPERTY_STATES_PROCESSING, "", ",");
    // Wenn nicht gefunden, dann Standard-Key testen
    if (states.length == 0) {
      states = PacConfig.getIntArrayProperty(PROPERTY_SECS_PROCESS_STATE + PROPERTY_STATES_PROCESSING, "", ",");
    }
    return isCurrentStateIncluded(states);
  }

  /**
   * Namen der Status-Variablen aus der Properties-Datei auslesen, mit dem der Machine-Zustand in der
   * DataCollection-Tabelle gespeichert werden soll.
   *
   * @return String
   */
  @Override
  public String getStatusVariableName() {
    String value = PacConfig.getStringProperty(PROPERTY_SECS_PROCESS_STATE + getMachineName() + PROPERTY_SEPARATOR + PROPERTY_STATUS_VARIABLE_NAME, null);
    if (value == null) {
      // When neither key is set, the status variable name defaults to "ProcessState".
      value = PacConfig.getStringProperty(PROPERTY_SECS_PROCESS_STATE + PROPERTY_STATUS_VARIABLE_NAME, "ProcessState");
    }
    return value;
  }

  /**
   * Return a list with all key-states as strings for Machine ready to start
   *
   * @return (List)
   */
  @Override
  public List<String> getReady2StartNames() {
    List<String> result = new ArrayList<String>();
    // Wenn ein Machine-Name im Key gefunden wird, soll er verwendet werden.
    // Wird kein Machine-Name im Key gefunden, soll der Name verwendet werden, der im Key ohne Machine-Name steht.
    int[] states = PacConfig.getIntArrayProperty(PROPERTY_SECS_PROCESS_STATE + getMachineName() + PROPERTY_SEPARATOR + PROPERTY_STATES_READY2_START, "", ",");
    // Wenn nicht gefunden, dann Standard-Key testen
    if (states.length == 0) {
      states = PacConfig.getIntArrayProperty(PROPERTY_SECS_PROCESS_STATE + PROPERTY_STATES_READY2_START, "", ",");
    }

    // Names keep the configured order and keep duplicates. A code without a name shows as
    // "Unknown-<code>".
    for (int i = 0; i < states.length; i++) {
      result.add(getStateName(states[i]));
    }
    return result;
  }

  /**
   * Return a list with all key-states as strings for processing
   *
   * @return list
   */
  @Override
  public List<String> getProcessingNames() {
    List<String> result = new ArrayList<String>();
    // Wenn ein Machine-Name im Key gefunden wird, soll er verwendet werden.
    // Wird kein Machine-Name im Key gefunden, soll der Name verwendet werden, der im Key ohne Machine-Name steht.
    int[] states = PacConfig.getIntArrayProperty(PROPERTY_SECS_PROCESS_STATE + getMachineName() + PROPERTY_SEPARATOR + PROPERTY_STATES_PROCESSING, "", ",");
    // Wenn nicht gefunden, dann Standard-Key testen
    if (states.length == 0) {
      states = PacConfig.getIntArrayProperty(PROPERTY_SECS_PROCESS_STATE + PROPERTY_STATES_PROCESSING, "", ",");
    }

    // Same resolution as getReady2StartNames, using the Processing list.
    for (int i = 0; i < states.length; i++) {
      result.add(getStateName(states[i]));
    }
    return result;
  }
}
