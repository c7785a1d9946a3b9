package de.melletor.pac.state;

/**
 * An objects is StateChangable (implementations of this interface), when its behaviour is controlled by a state-machine.
 * Allmost all methods will be called by a State-controller.
 * The interface excludes the possibility of state-machine - specific returnvalues to 
 * limit coupling by this interface to the returntypes.
 *
 */
public interface StateChangeable {
    /**
     * Called by the controlling state-machine, when entering a new state, 
     * @param stateName title of state to enter
     * @param info a key to the triggered transition
     * @return true in case of success
     */
    public boolean enterState(String stateName, Object info);

    /**
     * will be called by controlling state-machine, when leaving a state
     * @param stateName to be left
     * @param info a key to the triggered transition
     * @return true in case of success
     */
    public boolean leaveState(String stateName, Object info);

    /**
     * @param oldStateName
     * @param newStateName
     * @param info a key to the triggered transition
     * @return true in case of success
     */
    public boolean doTransition(String oldStateName, String newStateName, Object info);
}
