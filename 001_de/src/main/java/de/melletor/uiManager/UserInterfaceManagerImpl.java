/*
 * Registers user interfaces by name, shows or hides their models in sessions, and relays each
 * registered interface's listener events to the manager's own listeners. The interfaces live in a
 * synchronized insertion-ordered map whose scans hold its lock. A single bridge listener is
 * attached in addUserInterface and detached in removeUserInterface. Model ids are qualified as
 * "uiName.modelId", and getUserInterfaceForModel accepts that form. createUserInterface only
 * builds an interface, which must be passed to addUserInterface before it can be found here.
 */
package de.melletor.uiManager;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserInterfaceManagerImpl implements UserInterfaceManager {

	private static final Log _logger = LogFactory
	.getLog(UserInterfaceManagerImpl.class);

	private  Map<String,UserInterface> _userInterfacesMap;
	private SessionManager _sessionManager;
	private List<UserInterfaceListener> _userInterfaceListeners = new ArrayList<UserInterfaceListener>();
	/**
	 * This bridge is added to every registered interface, so that interface's events reach this
	 * manager's listeners through fireUserInterfaceAction.
	 */
	private UserInterfaceListener _userInterfaceListener;
	
	public UserInterfaceManagerImpl() {
		_userInterfacesMap = Collections.synchronizedMap(new LinkedHashMap<String,UserInterface>());
		SessionManager sessionManager = new SessionManagerImpl();
		setSessionManager(sessionManager);
		
		_userInterfaceListener = new UserInterfaceListener() {

			public void userInterfaceAction(int action, UserInterface userInterface) {
				fireUserInterfaceAction(action, userInterface);
			}
		};
	}

	public void setSessionManager(SessionManager sessionManager) {
		_sessionManager = sessionManager;
	}

	public SessionManager getSessionManager() {
		return _sessionManager;
	}
	
	public void addUserInterface(UserInterface userInterface) {
		// Map.put replaces any interface already registered under the same name.
		_userInterfacesMap.put(userInterface.getName(), userInterface);
		userInterface.addListener(_userInterfaceListener);
		fireUserInterfaceAction(UserInterfaceListener.USER_INTERFACE_ADDED, userInterface);
	}

	public void removeUserInterface(UserInterface userInterface) {
		// Models are hidden in every session of this interface before it leaves the map, and
		// getContent here applies the interface's permission check to the caller.
		for(Session session:getSessionManager().getSessions(userInterface.getName())) {
			for(ModelEntry modelEntry:userInterface.getContent().getModelEntries()) {
				session.hideModel(modelEntry.getModel());
			}
		}
		
		_userInterfacesMap.remove(userInterface.getName());
		userInterface.removeListener(_userInterfaceListener);
		fireUserInterfaceAction(UserInterfaceListener.USER_INTERFACE_REMOVED, userInterface);
	}

	public void show(Session session, String userInterfaceName) {
		// The name must be registered: an unknown name gives null, and the getContent call then
		// throws NullPointerException.
		UserInterface userInterface = getUserInterface(userInterfaceName);
		for(ModelEntry modelEntry:userInterface.getContent().getModelEntries()) {
			session.showModel(modelEntry);
		}
		
	}
	
	synchronized public UserInterface getUserInterface(String name) {
		return _userInterfacesMap.get(name);
	}

	public UserInterface createUserInterface(String uiName) {
		if (_logger.isDebugEnabled()) {
			_logger.debug(Thread.currentThread().getName()+" Create UI "+uiName);
		}
		return new UserInterfaceImpl(uiName);
	}

	public UserInterface createUserInterface(String uiName, Permission requiredPermission) {
		if (_logger.isDebugEnabled()) {
			_logger.debug(Thread.currentThread().getName() + 
					" Create UI " + uiName +
					" requiring permission " + requiredPermission);
		}
		return new UserInterfaceImpl(uiName, requiredPermission);		
	}


	public String getModelId(Object model) {
		synchronized (_userInterfacesMap) {
			for (String key : _userInterfacesMap.keySet()) {
				UserInterface ui = _userInterfacesMap.get(key);
				// Checking whether a model is within the ui needs no security check, so it is bypassed.
				UserInterfaceContent content = getContentWithNoPermissionCheck(ui);
				if (content != null) {
					// Example: model id "dialog" in interface "main" is returned as "main.dialog",
					// and the first interface in insertion order that holds the model wins.
					String ret = content.getModelId(model);
					if (ret != null)
						return ui.getName() + "." + ret;
				}
			}
			return null;
		}
	}

	/**
	 * Gets the content bypassing the security check. Restores the active session.
	 * @param ui the ui to get content for
	 * @return the content
	 */
	private UserInterfaceContent getContentWithNoPermissionCheck(UserInterface ui) {
		Session session = SessionHelper.getThreadSession();
		SessionHelper.setThreadSession(null);
		UserInterfaceContent content = ui.getContent();
		SessionHelper.setThreadSession(session);
		return content;
	}


	public UserInterface getUserInterfaceForModel(String modelName) {
		if (modelName == null) {
			_logger.warn("Attempt to request user interface for null model ");
			return null;
		}
		
		// Model names of the form "uiName.modelName" are looked up in the named ui only.
		int dotIndex = modelName.indexOf('.');
		// A name that starts with '.' or has no dot takes the full scan below. Example:
		// "main.dialog" looks up "dialog" only in interface "main".
		if (dotIndex > 0) {
			String uiName = modelName.substring(0, dotIndex);
			String uiModelName = modelName.substring(dotIndex+1) ;
			UserInterface ui = _userInterfacesMap.get(uiName);
			if (ui != null) {
				ModelEntry modelEntry = ui.getContent().getModelEntry(uiModelName);
				// Unlike the scan below, this path also requires the entry's model to be non-null.
				if (modelEntry != null && modelEntry.getModel()!=null) {
					return ui;
				}
			}
			// A dotted name whose interface or model is missing gives null without scanning the
			// other interfaces.
			return null;			
		}
		
		synchronized (_userInterfacesMap) {
			for (String key : _userInterfacesMap.keySet()) {
				UserInterface ui = _userInterfacesMap.get(key);
				// Here getContent applies each interface's permission check, unlike in getModelId.
				UserInterfaceContent  content = ui.getContent();
				if (content != null) {
					// Returns the first interface in insertion order whose content resolves the
					// name.
					ModelEntry modelEntry = content.getModelEntry(modelName);
					if (modelEntry != null) {
						return ui;
					}
				} else {
					_logger.info("User content not initialized yet for ui : "+ ui.getName());
				}
			}
			return null;
		}
	}

	public Iterator<UserInterface> getAllUserInterfaces() {

		List<UserInterface> copy = new ArrayList<UserInterface>();
		// copy under the lock to avoid ConcurrentModification
		synchronized(_userInterfacesMap) {
			copy.addAll(_userInterfacesMap.values());
		}
		// The iterator runs over a copy, so calling its remove does not change the registry.
		return copy.iterator();
	}
			
	public String toString() {

		StringBuffer buff = new StringBuffer();

		buff.append("\nUI_Manager : \n");

		synchronized(_userInterfacesMap) {
		if (!_userInterfacesMap.isEmpty()) {
			buff.append("  UIs : ( " + _userInterfacesMap.values().size() + " )\n");
			

			// The nested lock on the same map is reentrant, and each interface is appended through
			// its own toString.
			synchronized (_userInterfacesMap) {
				for (UserInterface ui : _userInterfacesMap.values()) {
					buff.append(ui);
				}
			}
		}
		}

		return buff.toString();

	}
	public void addUserInterfaceListener(UserInterfaceListener userInterfaceListener) {
		synchronized (_userInterfaceListeners) {
			_userInterfaceListeners.add(userInterfaceListener);
		}
	}

	public void removeUserInterfaceListener(UserInterfaceListener userInterfaceListener) {
		synchronized (_userInterfaceListeners) {
			_userInterfaceListeners.remove(userInterfaceListener);
		}
	}
	
	private void fireUserInterfaceAction(int action, UserInterface userInterface) {
		// Listeners are called on a snapshot outside the lock, so they may add or remove listeners
		// while being notified.
		List<UserInterfaceListener> listCopy = new ArrayList<UserInterfaceListener>();
		synchronized (_userInterfaceListeners) {
			if (_userInterfaceListeners != null) {
				listCopy.addAll(_userInterfaceListeners);
			}
		}
		for (UserInterfaceListener userInterfaceListener : listCopy) {
			userInterfaceListener.userInterfaceAction(action, userInterface);
		}
	}

}
