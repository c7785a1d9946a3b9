package de.melletor.pac.machine.state;

import de.melletor.ZModels.ZModel;
import de.melletor.pac.PacConfig;
import de.melletor.pac.machine.Machine;
import de.melletor.util.color.ColorManager;
import de.melletor.zgui.models.ZGUIString;

/**
 * ControlState welcher von der Machine zustandhaltung verwendet werden kann.<br>
 * Unterhält den Machine-Zustand (SECS ControlState)<br>
 * und stellt als Zusatzfunktion noch den Namen noch einen zusätzlichen String für die Online-Status-Lampe des GUI's bereit.<br>
 * <br>
 * Die GUI-Lampe hat aber auf den Zustand nur insofern Einfluss, als er auf die Farb-Codierung der GUI-Lampe Einfluss hat.<br>
 * Die Farb-Codierung wird allerdings verändert, sobald der Machine-Zustand wechselt.<br> *
 */
public final class ControlStateImpl
    extends SecsU4State
    implements ControlState {
  // Statische Konstanten
  private static final String PROPERTY_REMOTE = "Remote";
  private static final String PROPERTY_LOCAL = "Local";
  private static final String PROPERTY_OFFLINE = "Offline";
  private static final String PROPERTY_STATES_ONLINE = "States.Online";
  private static final String PROPERTY_STATES_OFFLINE = "States.Offline";
  private static final String PROPERTY_SECS_CONTROL_STATE = "Secs.ControlState.";

  private static final int UNDEFINED_CONTROL_STATE = -1;

  // Felder
  private ZGUIString _zControlStateLamp = new ZGUIString();

  /**
   * Konstruktor.
   *
   * @param machine Machine
   */
  public ControlStateImpl(Machine machine) {
    // The superclass sets the machine first, so getMachineName resolves before the Offline code is
    // looked up.
    super(machine);
    // Defaultwert setzen
    setState(getConfigSecsControlStateIdOffline());
    setScopeParameters();
  }

  @Override
  protected final void updateStateString(String state) {
    super.updateStateString(state);
    // Remote is checked first, so a code that is both the Remote code and in the Online list shows
    // green. Codes that are neither, including unconfigured ones, show red.
    if (isRemote()) {
      _stateGuiString.setBackgroundcolor(ColorManager.getInstance().getGreenRGB());
      _zControlStateLamp.setBackgroundcolor(ColorManager.getInstance().getGreenRGB());
    }
    else if (isOnline()) {
      _stateGuiString.setBackgroundcolor(ColorManager.getInstance().getYellowRGB());
      _zControlStateLamp.setBackgroundcolor(ColorManager.getInstance().getYellowRGB());
    }
    else {
      _stateGuiString.setBackgroundcolor(ColorManager.getInstance().getRedRGB());
      _zControlStateLamp.setBackgroundcolor(ColorManager.getInstance().getRedRGB());
    }
  }

  /**
   * Lampe-(GUI) String für die grafische Darstellung des aktuellen Zustandes bereitstellen.
   *
   * @return ZModel
   */
  public final ZModel getAttrZGuiStringControlStateLamp() {
    return _zControlStateLamp;
  }

  /**
   * Namen für einen bestimmten Status von einer Konfigurationsdatei holen
   *
   * @param state int
   * @return String
   */
  @Override
  protected String getStateName(int state) {
    // Wenn ein Machine-Name im Key gefunden wird, soll er verwendet werden.
    // Wird kein Machine-Name im Key gefunden, soll der Name verwendet werden, der im Key ohne Machine-Name steht.
    String value = PacConfig.getStringProperty(PROPERTY_SECS_CONTROL_STATE + getMachineName() + "." + state, null);
    if (value == null) {
      value = PacConfig.getStringProperty(PROPERTY_SECS_CONTROL_STATE + state, "Unknown-" + state);
    }
    return value;
  }

  /**
   * Definitionen für die Offline-Status aus der Properties-Datei holen.
   *
   * @return int[]
   */
  private int[] getConfigSecsControlStateIdsOffline() {
    // Wenn ein Machine-Name im Key gefunden wird, soll er verwendet werden.
    // Wird kein Machine-Name im Key gefunden, soll der Name verwendet werden, der im Key ohne Machine-Name steht.
    int[] states = PacConfig.getIntArrayProperty(PROPERTY_SECS_CONTROL_STATE + getMachineName() + PROPERTY_SEPARATOR + PROPERTY_STATES_OFFLINE, "", ",");
    // Wenn nicht gefunden, dann Key ohne Machine-Name testen
    if (states.length == 0) {
      states = PacConfig.getIntArrayProperty(PROPERTY_SECS_CONTROL_STATE + PROPERTY_STATES_OFFLINE, "", ",");
    }
    return states;
  }

  /**
   * Return a int[] ControlStates of Property Secs.ControlState.States.Online for Machine online
   *
   * @return int[]
   */
  private int[] getConfigSecsControlStateIdsOnline() {
    // Wenn ein Machine-Name im Key gefunden wird, soll er verwendet werden.
    // Wird kein Machine-Name im Key gefunden, soll der Name verwendet werden, der im Key ohne Machine-Name steht.
    int[] states = PacConfig.getIntArrayProperty(PROPERTY_SECS_CONTROL_STATE + getMachineName() + PROPERTY_SEPARATOR + PROPERTY_STATES_ONLINE, "", ",");
    // Wenn nicht gefunden, dann Key ohne Machine-Name testen
    if (states.length == 0) {
      states = PacConfig.getIntArrayProperty(PROPERTY_SECS_CONTROL_STATE + PROPERTY_STATES_ONLINE, "", ",");
    }
    return states;
  }

  /**
   * Steuerstatus "Equipment Offline" aus der Konfiguration holen
   * in der Konfiguration suchen mit Key
   * 1. "Secs.ControlState.&lt;MachineName&gt;.Offline" mit MachineName
   * 2. "Secs.ControlState.Offline" ohne MachineName
   *
   * @return int Offline-Status
   */
  private int getConfigSecsControlStateIdOffline() {
    // -1 doubles as "not found". A configured value of -1 therefore behaves as if absent and falls
    // through to the global key.
    int state = PacConfig.getIntProperty(PROPERTY_SECS_CONTROL_STATE + getMachineName() + PROPERTY_SEPARATOR + PROPERTY_OFFLINE, UNDEFINED_CONTROL_STATE);
    // Wenn nicht gefunden, dann Key ohne Machine-Name testen
    if (state == UNDEFINED_CONTROL_STATE) {
      state = PacConfig.getIntProperty(PROPERTY_SECS_CONTROL_STATE + PROPERTY_OFFLINE, UNDEFINED_CONTROL_STATE);
    }
    return state;
  }

  /**
   * Steuerstatus "Equipment Local" aus der Konfiguration holen.
   * in der Konfiguration suchen mit Key
   * 1. "Secs.ControlState.&lt;MachineName&gt;.Local" mit MachineName
   * 2. "Secs.ControlState.Local" ohne MachineName
   *
   * @return int
   */
  private int getConfigSecsControlStateIdLocal() {
    // Same fallback as the Offline code. The result is -1 when neither key is set.
    int state = PacConfig.getIntProperty(PROPERTY_SECS_CONTROL_STATE + getMachineName() + PROPERTY_SEPARATOR + PROPERTY_LOCAL, UNDEFINED_CONTROL_STATE);
    // Wenn nicht gefunden, dann Key ohne Machine-Name testen
    if (state == UNDEFINED_CONTROL_STATE) {
      state = PacConfig.getIntProperty(PROPERTY_SECS_CONTROL_STATE + PROPERTY_LOCAL, UNDEFINED_CONTROL_STATE);
    }
    return state;
  }

  /**
   * Steuerstatus "Equipment Remote" aus der Konfiguration holen.
   * in der Konfiguration suchen mit Key
   * 1. "Secs.ControlState.&lt;MachineName&gt;.Remote" mit MachineName
   * 2. "Secs.ControlState.Remote" ohne MachineName
   *
   * @return int
   */
  private final int getConfigSecsControlStateIdRemote() {
    // Same fallback as the Offline code. The result is -1 when neither key is set.
    int state = PacConfig.getIntProperty(PROPERTY_SECS_CONTROL_STATE + getMachineName() + PROPERTY_SEPARATOR + PROPERTY_REMOTE, UNDEFINED_CONTROL_STATE);
    // Wenn nicht gefunden, dann Key ohne Machine-Name testen
    if (state == UNDEFINED_CONTROL_STATE) {
      state = PacConfig.getIntProperty(PROPERTY_SECS_CONTROL_STATE + PROPERTY_REMOTE, UNDEFINED_CONTROL_STATE);
    }
    return state;
  }

  /**
   * Control-State auf Online abfragen.
   *
   * @return boolean
   */
  @Override
  public final boolean isOnline() {
    // The list is fetched from PacConfig on every call rather than cached.
    int[] states = getConfigSecsControlStateIdsOnline();
    return isCurrentStateIncluded(states);
  }

  /**
   * Control-State auf Offline abfragen.
   *
   * @return boolean
   */
  @Override
  public final boolean isOffline() {
    int[] states = getConfigSecsControlStateIdsOffline();
    return isCurrentStateIncluded(states);
  }

  /**
   * Control-State zu offline setzen
   */
  @Override
  public final void setOffline() {
    // Goes through setState, so the lamp colour, scope values and listeners are all updated.
    setState(getConfigSecsControlStateIdOffline());
  }

  /**
   * Local-state des Control-states abfragen.
   *
   * @return boolean
   */
  @Override
  public final boolean isLocal() {
    // Without a Local key this compares against -1.
    return getState() == getConfigSecsControlStateIdLocal();
  }

  /**
   * setzt Control-state auf Local
   */
  @Override
  public final void setLocal() {
    setState(getConfigSecsControlStateIdLocal());
  }

  /**
   * Remote-state des Control-states abfragen
   *
   * @return (bool)
   */
  @Override
  public final boolean isRemote() {
    // Without a Remote key this compares against -1. That also matches a state that was taken from
    // an unset Offline key.
    return getState() == getConfigSecsControlStateIdRemote();
  }

  /**
   * setzt Control-state auf Remote
   */
  @Override
  public final void setRemote() {
    setState(getConfigSecsControlStateIdRemote());
  }

  /**
   * Fixed scope node name and description replace the class name. The value node's long
   * description becomes "Control State of equipment".
   */
  protected String getScopeParameterName() {
    return "controlState";
  }

  protected String getScopeParameterDescription() {
    return "Control State";
  }

  /**
   * Namen der Status-Variablen aus der Properties-Datei auslesen, mit dem der Machine-Zustand in der
   * DataCollection-Tabelle gespeichert werden soll.
   *
   * @return String
   */
  @Override
  public String getStatusVariableName() {
    // When neither key is set, the status variable name defaults to "ControlState".
    String value = PacConfig.getStringProperty(PROPERTY_SECS_CONTROL_STATE + getMachineName() + PROPERTY_SEPARATOR + PROPERTY_STATUS_VARIABLE_NAME, null);
    if (value == null) {
      value = PacConfig.getStringProperty(PROPERTY_SECS_CONTROL_STATE + PROPERTY_STATUS_VARIABLE_NAME, "ControlState");
    }
    return value;
  }
}
