/*
 * Tracks a connection flag as an int state, mirrors it as a boolean under the scope tree's machine
 * node and notifies registered listeners. setConnected does all three in that order; setState only
 * changes the field.
 */
package de.melletor.pac.machine.state;

import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.value.ValueBoolean;
import de.melletor.util.scope.value.ValueCompound;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ConnectionStateImpl implements ConnectionState {
  private final static String ROOT_PAC = "pac";
  private final static String DISCONNECTED_NAME = "Disconnected";
  private final static String CONNECTED_NAME = "Connected";
  /**
   * Fixed node name, so every instance writes under the same scope node.
   */
  private String _nodeMachine = "machine";
  int _state;

  /**
   * Synchronized so registration from several threads doesn't race.
   */
  private List<StateChangeListener> _observers = Collections.synchronizedList(new ArrayList<StateChangeListener>());

  public ConnectionStateImpl() {
    super();
    _state = DISCONNECTED;
  }

  @Override
  public void setConnected(boolean connected) {
    // The previous state is captured before it is overwritten so listeners get both values;
    // notification fires even without a change, e.g. calling setConnected(true) twice gives
    // stateChanged(1, 1).
    int previousState = _state;
    _state = connected ? CONNECTED : DISCONNECTED;
    setScopeParameters();
    notifyStateChangeListeners(previousState, _state);
  }

  @Override
  public boolean isConnected() {
    return _state == CONNECTED;
  }

  public void addStateChangeListener(StateChangeListener stateChangeListener) {
    _observers.add(stateChangeListener);
  }

  public void removeStateChangeListener(StateChangeListener stateChangeListener) {
    _observers.remove(stateChangeListener);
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
    ValueBoolean ss = ValueBoolean.getValue("value", scopeParameter, getScopeStateValueSd(), getScopeStateValueLd(), (byte) 4, 1, false, null, isConnected());
    ss.set(isConnected());
  }

  /**
   * The default node name and description are the fully qualified class name, so a subclass gets
   * its own node unless it overrides these.
   */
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

  /**
   * Listeners are copied under the list lock and called outside it, so a callback can add or
   * remove listeners without a ConcurrentModificationException and without holding the lock.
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
   * Sets the raw value with no scope update or listener notification; any int is accepted, and
   * isConnected is true only for 1.
   */
  public void setState(int state) {
    _state = state;
  }

  public int getState() {
    return _state;
  }

  /**
   * Any state other than CONNECTED, including values set via setState, reads as Disconnected.
   */
  public String getStateName() {
    if (isConnected()) {
      return CONNECTED_NAME;
    }
    return DISCONNECTED_NAME;
  }
}
