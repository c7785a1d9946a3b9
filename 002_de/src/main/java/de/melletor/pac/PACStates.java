package de.melletor.pac;

import de.melletor.ZTypes.ZString;

/** State handling for system components at the MES. The following states are defined:
 * <pre>
 * 1. STARTING_UP: nothing works at this state.
 * 2. OPERATING: all facilities are allowed.
 * 3. SHUTTING_DOWN_NORMALLY: quit all user accounts and shutting down. After the last account has quit the system goes into this state.
 * 4. SHUTTING_DOWN_IMMEDIATELY: shutdown the MES immediatly. WARNING: data may get lost in this state
 * </pre>
 * <p>
 * The following permitted state transitions exist:
 * <pre>
 * 1 -> 2   all
 * 2 -> 3   normal shutdown (all user except sys are forced to quit, no logins are allowed anymore)
 * any 3 -> 4   immediate shutdown in case no accounts are logged in anymore
 * 2 -> 4    immediate shutdown
 * </pre>
 */

public interface PACStates {
	/** state definitions */
    int STARTING_UP=1, OPERATING=2, SHUTTING_DOWN_NORMALLY=3, SHUTTING_DOWN_IMMEDIATELY=4;
	/** state strings */
    ZString[] pacString={ new ZString("INIT"), new ZString("STARTING_UP"), new ZString("OPERATING"), new ZString("SHUTTING_DOWN_NORMALLY"), new ZString("SHUTTING_DOWN_IMMEDIATELY")};
}
