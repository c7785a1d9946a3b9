package de.melletor.pac.machine.state;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.machine.Machine;
import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.util.scope.value.ValueString;
import de.melletor.zgui.models.ZGUIString;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base for int-coded SECS states. It keeps the code and mirrors it into a ZString, a GUI string
 * and the scope tree. Listeners are notified on every setState, even when the code is unchanged.
 */
public abstract class SecsU4State implements SecsState {
  protected static final String PROPERTY_STATUS_VARIABLE_NAME = "StatusVariable.Name";
  protected static final String PROPERTY_SEPARATOR = ".";
  private final static String ROOT_PAC = "pac";
  private String _nodeMachine = "machine";

  private ArrayList<StateChangeListener> _observers = new ArrayList<>();
  protected final Log _logger;
  protected ZString _stateString = new ZString(ZConstantString.getConstant("State"));
  protected ZGUIString _stateGuiString = new ZGUIString();
  /**
   * Stays -1 until a subclass constructor calls setState.
   */
  private int _state = -1;
  private final Machine _machine;


  public SecsU4State(Machine machine) {
    _machine = machine;
    _logger = LogFactory.getLog(getClass());
    if (machine != null) {
      // Gives one scope node per machine. For example, machine "M1" gives "machine.M1"; without a
      // machine the name stays "machine".
      _nodeMachine += "." + getMachineName();
    }
  }

  protected final String getMachineName() {
    if (_machine != null) {
      return _machine.getName();
    }
    // Returning an empty name keeps the key lookups working. The machine-specific key then
    // contains two adjacent dots.
    return "";
  }

  public void addStateChangeListener(StateChangeListener stateChangeListener) {
    synchronized (_observers) {
      _observers.add(stateChangeListener);
    }
  }

  public void removeStateChangeListener(StateChangeListener stateChangeListener) {
    synchronized (_observers) {
      _observers.remove(stateChangeListener);
    }
  }

  /**
   * Listeners are called on a snapshot outside the lock. A listener may add or remove listeners
   * without affecting the current round.
   */
  protected void notifyStateChangeListeners(int previousState, int newState) {
    ArrayList<StateChangeListener> copy = new ArrayList<StateChangeListener>();
    synchronized (_observers) {
      copy.addAll(_observers);
    }
    Iterator<StateChangeListener> iterator = copy.iterator();
    while (iterator.hasNext()) {
      StateChangeListener observer = (StateChangeListener) iterator.next();
      observer.stateChanged(previousState, newState);
    }
  }

  /**
   * The field is set first, so the state checks inside updateStateString see the new code. The
   * scope is written next and listeners run last. This method is final so subclasses cannot drop a
   * step.
   */
  public final void setState(int state) {
    int previousState = _state;
    _state = state;
    updateStateString(getStateName(state));
    setScopeParameters();
    notifyStateChangeListeners(previousState, _state);
  }

  protected void setScopeParameters() {
    // 1.Root-Node des ZEE-Scope Moduls holen.
    ScopeControl scopeControl = ScopeControl.getScopeControl(ROOT_PAC, null);
    ValueCompound programTree = scopeControl.getRoot().getProgramTree();

    // 2.Machine-Node unter dem ROOT-Node holen (existiert das Node nicht, wird es erzeugt)
    ValueCompound machine = ValueCompound.getValue(_nodeMachine, programTree, "PAC Machine", "PAC Machine Information", (byte) 4, 4);

    // 3.Name für den Machine einer Machine-Zustandsklasse unter dem Machine-Node holen
    // (existiert das Node nicht, wird es erzeugt)
    ValueCompound scopeParameter = ValueCompound.getValue(getScopeParameterName(), machine, getScopeStateSd(), getScopeStateLd(), (byte) 4, 4);

    // 4.Machine-Zusatandswerte unter dem Machine-Zustandsklassen-Node erzeugen, setzen bzw. zurücksetzen, falls schon vorhanden.
    ValueInt ss = ValueInt.getValue("value", scopeParameter, getScopeStateValueSd(), getScopeStateValueLd(), (byte) 4, 1, false, null, getState(), 0, 0);
    // Written again so that a node which already existed is updated as well.
    ss.set(getState());
    ValueString ssName = ValueString.getValue("name", scopeParameter, getScopeStateNameSd(), getScopeStateNameLd(), (byte) 4, 1, false, null, getStateName(), null);
    // The name is written the same way, so the scope always shows the code and its configured name
    // together.
    ssName.set(getStateName());
  }

  protected String getScopeParameterName() {
    return getClass().getName();
  }

  protected String getScopeParameterDescription() {
    return getClass().getName();
  }

  private String getScopeStateSd() {
    return "PAC " + getScopeParameterDescription();
  }

  private String getScopeStateLd() {
    return "PAC " + getScopeParameterDescription() + " Information";
  }

  private String getScopeStateValueSd() {
    return getScopeParameterDescription();
  }

  private String getScopeStateValueLd() {
    return getScopeParameterDescription() + " of equipment";
  }

  private String getScopeStateNameSd() {
    return getScopeParameterDescription() + " state name";
  }

  private String getScopeStateNameLd() {
    return getScopeParameterDescription() + " name of equipment";
  }

  public final int getState() {
    return _state;
  }

  /**
   * Attribut für den aktuellen State bereitstellen (als ZEE-String).
   * 
   * @return String
   */
  public final ZModel getAttrZStringState() {
    return _stateString;
  }

  /**
   * Lampe-(GUI) für die grafische Darstellung des aktuellen Zustandes bereitstellen.
   *
   * @return String fuer den GuiString
   */
  public final ZModel getAttrZGuiStringState() {
    return _stateGuiString;
  }

  /**
   * Namen für den aktuellen Status aus der Properties-Datei holen.
   *
   * @return String
   */
  public final String getStateName() {
    return getStateName(_state);
  }

  /**
   * ControlStateImpl extends this to colour the lamp. setState calls it before the scope update.
   */
  protected void updateStateString(String state) {
    _stateString.setStringValue(state);
    _stateGuiString.setText(state);
  }

  abstract protected String getStateName(int state);

  /**
   * Namen für die Status-Variablen aus der Properties-Datei auslesen, mit dem der Machine-Zustand in der
   * DataCollection-Tabelle gespeichert werden soll.
   *
   * @return String
   */
  abstract public String getStatusVariableName();

  /**
   * Return true/false for State-Number if included in array
   *
   * @param states (array int[])
   * @return boolean
   */
  protected final boolean isCurrentStateIncluded(int[] states) {
    // Linear scan. An empty array gives false, and duplicate entries do no harm.
    int currentState = getState();
    for (int i = 0; i < states.length; i++) {
      if (currentState == states[i]) {
        return true;
      }
    }
    return false;
  }

}
