/*
 * Names a user interface, holds its model content and an optional access permission, and keeps a
 * list of user interface listeners. The content is created for the same name at construction and
 * can be swapped with setContent. getContent asks AccessManager for the required permission before
 * returning the content, while the deprecated model methods delegate to the content directly.
 */
package de.melletor.uiManager;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

public class UserInterfaceImpl implements UserInterface {

	private String _name;
	/**
	 * Null when the object is built with the one-argument constructor.
	 */
	private Permission _requiredPermission;
	/**
	 * Created on the first addListener and set back to null once the last listener is removed;
	 * guarded by the monitor below.
	 */
	private List<UserInterfaceListener> _userInterfaceListeners ;
	private Object _userInterfaceListenersMonitor = new Object();
	private UserInterfaceContent _uiContent;
	
	
	public UserInterfaceImpl(String name) {
		this(name, null);
	}
	
	public UserInterfaceImpl(String name, Permission requiredPermission) {
		_name = name;
		_requiredPermission = requiredPermission;
		_uiContent = new UserInterfaceContentImpl(_name);
	}

	@Deprecated
	public void addModel(String modelName, Object model,
	                     boolean modal) {
		_uiContent.addModel(modelName, model, modal);
	}

	@Deprecated
	public void removeModel(String modelName) {
		_uiContent.removeModel(modelName);

	}
	@Deprecated
	public Object getModel(String name) {
		ModelEntry modelEntry = _uiContent.getModelEntry(name);
		if (modelEntry == null) return null;
		return modelEntry.getModel();
	}
	
	
	public String getName() {
		return _name;
	}
	
	
	public Permission getRequiredPermission() {
		return _requiredPermission;
	}

	@Deprecated
	public String getModelId(Object model) {
		return _uiContent.getModelId(model);
	}
	
	@Deprecated
	synchronized public void addUserInterfaceListener(UserInterfaceListener userInterfaceListener) {
		addListener(userInterfaceListener);
	}
	@Deprecated
	public void removeUserInterfaceListener(UserInterfaceListener userInterfaceListener) {
		removeListener(userInterfaceListener);
	}
	
	/**
	 * Replacing the content involves no permission check.
	 */
	public void setContent(UserInterfaceContent content) {
		_uiContent =  content;
	}
	
	public UserInterfaceContent getContent() throws SecurityException {
		AccessManager.requirePermission(getRequiredPermission());
		return _uiContent;
	}
	
	public void addListener(UserInterfaceListener userInterfaceListener) {
		synchronized (_userInterfaceListenersMonitor) {
			if (_userInterfaceListeners == null) {
				_userInterfaceListeners =new ArrayList<UserInterfaceListener>();
			}
			_userInterfaceListeners.add(userInterfaceListener);			
		}
	}

	/**
	 * Holds both this object's lock and the list monitor, whereas addListener takes only the
	 * monitor.
	 */
	synchronized public void removeListener(UserInterfaceListener userInterfaceListener) {
		synchronized (_userInterfaceListenersMonitor) {
			if (_userInterfaceListeners != null) {
				_userInterfaceListeners.remove(userInterfaceListener);
				if (_userInterfaceListeners.size()==0) {
					_userInterfaceListeners=null;
				}
			}			
		}
	}
	
	
}
