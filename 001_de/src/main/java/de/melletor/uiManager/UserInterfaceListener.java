/*
 * Callback for user interface changes; action is USER_INTERFACE_ADDED or USER_INTERFACE_REMOVED.
 */
package de.melletor.uiManager;

public interface UserInterfaceListener {
	
	public static final int USER_INTERFACE_ADDED = 1;
	public static final int  USER_INTERFACE_REMOVED = 2;
	
	void userInterfaceAction(int action, UserInterface userInterface);

}
