package de.melletor.uiManager;

import java.security.Permission;
import java.util.Iterator;

/**
 * Registry of user interfaces and entry point for showing their models in sessions. Creating a
 * user interface does not register it; pass the result to addUserInterface.
 */
public interface UserInterfaceManager {
	
	public void setSessionManager(SessionManager sessionManager);
	public SessionManager getSessionManager();
	
	public String getModelId(Object comp);

	public void addUserInterface(UserInterface userInterface);
	public void removeUserInterface(UserInterface userInterface);

	/**
	 * Shows every model of the named user interface in the given session.
	 */
	public void show(Session session, String uiName);
	
	public UserInterface getUserInterface(String uiName);
	
	/**
	 * Return a new UserInterface.
	 * @param uiName the name of the new UserInterface
	 * @return the User Interface
	 */
	UserInterface createUserInterface(String uiName);

	/**
	 * Create a new UserInterface with access protection.
	 * @param uiName the name of the new UserInterface
	 * @param requiredPermission the permission required to access this user interface, or request its {@link UserInterfaceContent}
	 * @return the freshly created UserInterface
	 */
	UserInterface createUserInterface(String uiName, Permission requiredPermission);

	/**
	 * Find a UserInterface for a Model.
	 * @return a UserInterface that contains the Model
	 */
	public UserInterface getUserInterfaceForModel(String modelName);

	/**
	 * Iterates over a snapshot, so interfaces added or removed later are not seen.
	 */
	public Iterator<UserInterface> getAllUserInterfaces();
	
	public void addUserInterfaceListener(UserInterfaceListener userInterfaceListener);
	public void removeUserInterfaceListener(UserInterfaceListener userInterfaceListener);

}
