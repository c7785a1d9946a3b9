/*
 * Holds the user interface content for one user, either as a single shared content or as one
 * content per session, in a keyed list. The constructor checks that a main model is given, then
 * registers this object with the manager and as a session listener. Session events for this
 * interface's name create or look up content and register the session on open, and unregister it
 * or sweep away dead contents on close. Model additions and removals go to the calling thread's
 * session content, or to every content when the thread has none.
 */
package de.melletor.pac.users;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.uiManager.AccessManager;
import de.melletor.uiManager.ModelEntry;
import de.melletor.uiManager.Session;
import de.melletor.uiManager.SessionHelper;
import de.melletor.uiManager.SessionListener;
import de.melletor.uiManager.UserInterfaceContent;
import de.melletor.uiManager.UserInterfaceImpl;
import de.melletor.uiManager.UserInterfaceManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PacUserInterfaceImpl extends UserInterfaceImpl implements SessionListener, PacUserInterface {
	
    /**
     * Key of the only content kept when sessions are not managed separately.
     */
    private static final ZConstantString SINGLE_UICONTENT = ZConstantString.getConstant("SingleSessionUIContent");
    
    private UserInterfaceManager _userInterfaceManager;
    
    /**
     * In single mode this holds one entry under SINGLE_UICONTENT; in separate mode it holds one
     * entry per session, keyed by the session's toString().
     */
    private ZKeyedList<PacUserInterfaceContent> _uiContents = new ZKeyedList<>(ZConstantString.getConstant("UserInterfaceContents"));
    private Log _log;

	/**
	 * Set once in initialize; it picks the lookup path in getPacUserInterfaceContent,
	 * initializeSessionModel and closeSession.
	 */
	private boolean _manageEachOISessionSeparate = false;
	
	private ZModel _mainModel;
    

	public PacUserInterfaceImpl(String name, UserInterfaceManager userInterfaceManager, boolean manageEachOISessionSeparate, ZModel mainModel) {
        this(name, userInterfaceManager, manageEachOISessionSeparate, mainModel, null);
    }

    public PacUserInterfaceImpl(String name, UserInterfaceManager userInterfaceManager, boolean manageEachOISessionSeparate, ZModel mainModel, Permission requiredPermission) {
        super(name, requiredPermission);
        _log = LogFactory.getLog(PacUserInterface.class);
        initialize(name, userInterfaceManager, manageEachOISessionSeparate, mainModel);
    }

    /**
     * The null check runs before any registration, so a missing main model throws before this
     * object is reachable through the manager or its session manager. In single mode the shared
     * content is created here, so it exists before the first session opens.
     */
    private void initialize(String name, UserInterfaceManager userInterfaceManager, boolean manageEachOISessionSeparate, ZModel mainModel) {
    	_mainModel = mainModel;
    	if (_mainModel == null) {
    		throw new IllegalArgumentException("Missing main model for user '" + name + "'" ); 
    	}
    	_userInterfaceManager = userInterfaceManager;
    	_manageEachOISessionSeparate = manageEachOISessionSeparate;
		if (!manageEachOISessionSeparate) {
			_log.info("Created single user content ");
	    	_uiContents.put(createUiContentWithMainModel(SINGLE_UICONTENT.getZID()));
		}
        // Once the listener is added, sessionAction may be called for any session of the manager.
        _userInterfaceManager.addUserInterface(this);
        _userInterfaceManager.getSessionManager().addSessionListener(this);
    }

    @Override
	public final UserInterfaceContent getContent() throws SecurityException {
        // The permission check happens only here; getCurrentSessionContent performs no check.
        AccessManager.requirePermission(getRequiredPermission());
        return getCurrentSessionContent();
    }

    @Override
	public final UserInterfaceContent getCurrentSessionContent() {
    	return getPacUserInterfaceContent();
    }
    
    @Override
	@Deprecated // use ModelEntry
    public final void addZModel(String modelName, ZModel model, boolean modal) {
        // This is null only in separate mode, when there is no thread session or no content has
        // been created for it yet; the model then goes to every content.
        UserInterfaceContent currentSessionContent = getCurrentSessionContent();
        if (currentSessionContent == null) {
            _log.warn("There is no current thread session content available! Add model to all sessions!");
            Enumeration<PacUserInterfaceContent> userInterfaceContentEnum = _uiContents.elements();
            while (userInterfaceContentEnum.hasMoreElements()) {
                PacUserInterfaceContent userInterfaceContent = userInterfaceContentEnum.nextElement();
                userInterfaceContent.addModel(modelName, model, modal);
            }
        }
        else {
        	currentSessionContent.addModel(modelName, model, modal);
        }
    }

    @Override
	public void addZModel(ModelEntry modelEntry) {
        UserInterfaceContent currentSessionContent = getCurrentSessionContent();
        if (currentSessionContent == null) {
            _log.warn("There is no current thread session content available! Add model to all sessions!");
            Enumeration<PacUserInterfaceContent> userInterfaceContentEnum = _uiContents.elements();
            while (userInterfaceContentEnum.hasMoreElements()) {
                PacUserInterfaceContent userInterfaceContent = userInterfaceContentEnum.nextElement();
                userInterfaceContent.addModel(modelEntry);
            }
        }
        else {
        	currentSessionContent.addModel(modelEntry);
        }
    }
    
    @Override
	public void removeZModel(String modelName) {
        UserInterfaceContent currentSessionContent = getCurrentSessionContent();
        if (currentSessionContent == null) {
            _log.warn("There is no current thread session content available! Remove model from all sessions!");
            removeZModelFromAllSessions(modelName);
        }
        else {
        	currentSessionContent.removeModel(modelName);
        }
    }

    @Override
	public void removeZModelFromAllSessions(String modelName) {
        Enumeration<PacUserInterfaceContent> userInterfaceContentEnum = _uiContents.elements();
        while (userInterfaceContentEnum.hasMoreElements()) {
            PacUserInterfaceContent userInterfaceContent = userInterfaceContentEnum.nextElement();
            userInterfaceContent.removeModel(modelName);
        }
    }

    /**
     * The key is built from the thread session's toString(), the same way initializeSessionModel
     * builds it; both must stay in step or the lookups miss. The result is null until the
     * session's open event has been handled.
     */
    private PacUserInterfaceContent getPacUserInterfaceContent() {
		if (_manageEachOISessionSeparate) {
	        Session threadSession = SessionHelper.getThreadSession();
	        if (threadSession == null) {
	            _log.debug("getPacUserInterfaceContent() running in mode: 'separate content for each session', no valid thread session available!");
	            return null;
	        }
	        ZConstantString sessionKey= ZConstantString.getConstant(threadSession.toString());
			return (PacUserInterfaceContent) _uiContents.getElement(sessionKey);
		}
		else {
			return (PacUserInterfaceContent) _uiContents.getElement(SINGLE_UICONTENT);
		}
	}

	// --------------------------------------
	// Session listener interface
	// --------------------------------------
    
    @Override
	public final void sessionAction(int action, Session session) {
		// requireSession tells whether this call started a persistence session; the finally block
		// confirms it only in that case, so an outer session is left to its owner.
		boolean mySession = ZPersSessionHelper.requireSession();
		try {
			// The name filter applies only to sessions that have a service name; a session without
			// one is logged and then handled as if it belonged here.
			if (session.getServiceName() != null) {
				String sessionUserInterfaceName = session.getUserInterfaceName();
				if (sessionUserInterfaceName.equals(this.getName()) == false) {
					_log.debug("User interface '" + getName() + "', session action is for different user interface: '" + sessionUserInterfaceName + "'.");
					return; // only handle sessions for this user interface
				}
			}
			else {
				_log.warn("User interface '" + getName() + "', session action '" + action + "' without a service name!");
			}
	
			// 1: session opened, 2: session closed
			switch(action) {
			case 1: 
					openSession(session);
				break;
			case 2:
					closeSession(session);
				break;
			}
		}
		finally {
			ZPersSessionHelper.confirmIfTrue(mySession);
		}
	}
    
    /**
     * The content is created or found first and the session is registered on it afterwards. In
     * single mode every session registers on the one shared content.
     */
    private synchronized void openSession(Session session) {
    	
    	_log.info("User interface '" + getName() + "': OPEN Session '" + createSessionString(session) + "'.");
    	PacUserInterfaceContent uic = initializeSessionModel(session);
    	uic.registerSession(session);
	}

    /**
     * Builds a log text such as "[host: h, user: u, user group: g] " followed by
     * session.toString().
     */
    private String createSessionString(Session session) {
    	StringBuffer info = new StringBuffer();
    	info.append("[");
    	info.append("host: " + session.getClientHostName());
    	info.append(", user: " + session.getClientUserName());
    	info.append(", user group: " + session.getClientUserGroupName());
    	info.append("] ");
    	info.append(session.toString());
    	return info.toString();
    }
    
    /**
     * In separate mode the closing session is not looked up by key. Instead every content is
     * checked, and those reporting no valid registered sessions are removed.
     */
    private void closeSession(Session session) {
    	
    	_log.info("User interface '" + getName() + "': CLOSE Session '" + createSessionString(session) + "'.");
		if (_manageEachOISessionSeparate) {
            closeSessionForSeparateOIContent();
		}
		else {
	    	PacUserInterfaceContent uic = (PacUserInterfaceContent) _uiContents.getElement(SINGLE_UICONTENT);
	    	if (uic != null) {
		    	uic.unregisterSession(session);
		    	_log.debug("++++ SINGLE UIC: Unregister session '" + createSessionString(session) + "'.");
	    	}
		}
    	_log.debug("Removed content entry for session '" + createSessionString(session) + "', size=" + _uiContents.getElementCount() + ".");
	}

	/**
	 * The loop walks a copy because entries are removed from _uiContents while iterating.
	 * cleanup() runs on each content before it leaves the list.
	 */
	private synchronized void closeSessionForSeparateOIContent() {
		ZList<PacUserInterfaceContent> copy = new ZList<>();
		copy.addContentsOf(_uiContents); // Copy for editing current _uiContents list...
		Enumeration<PacUserInterfaceContent> uiContentsEnum = copy.elements();
		while (uiContentsEnum.hasMoreElements()) {
			PacUserInterfaceContent uic = uiContentsEnum.nextElement();
			if (uic.hasValidSessionsRegistered() == false) {
				uic.cleanup();
            	_uiContents.remove(uic);
            	_log.debug("++++ SEPARATE UIC: Unregister user interface: '" + uic + "', size=" + _uiContents.getElementCount() + ".");
			}
		}
	}
    
	/**
	 * Example: a session whose toString() is "S1" gets key "S1". The first open creates content
	 * "S1" with the main model, and a later open with the same string returns that content
	 * unchanged. In single mode the shared entry is returned and no content is created.
	 */
	private synchronized PacUserInterfaceContent initializeSessionModel(Session session) {
		if (_manageEachOISessionSeparate == false) {
			return (PacUserInterfaceContent) _uiContents.getElement(SINGLE_UICONTENT);
		}
		
		ZConstantString key = ZConstantString.getConstant(session.toString());

		if (_uiContents.contains(key) == false) {
	    	_uiContents.put(createUiContentWithMainModel(key.getZID()));
			_log.debug("Created content for session '" + createSessionString(session) + "', size=" + _uiContents.getElementCount() + ".");
		}
		else {
			_log.debug("Session content already available for session '" + createSessionString(session) + "', size=" + _uiContents.getElementCount() + ".");
		}
    	return (PacUserInterfaceContent) _uiContents.getElement(key);
	}


	/**
	 * The main model is added non-modally under its identifier's ZID, so each content created here
	 * starts with that one model.
	 */
	private PacUserInterfaceContent createUiContentWithMainModel(String name) {
    	_log.debug("Create user interface content with name '" + name + "'.");
		PacUserInterfaceContent uic = new PacUserInterfaceContent(name);
    	uic.getUserInterfaceContent().addModel(_mainModel.getZIdentifier().getZID(), _mainModel, false);
		return uic;
	}
    
    @Override
	public final ZListModel getZContent() {
        // Returns the live keyed list, not a copy, so callers see contents as they are added and
        // removed.
        return _uiContents;
    }

	@Override
	public List<ModelEntry> getAllModelEntries() {
		// Entries are concatenated in list order and duplicates are kept. With three session
		// contents, the main model's entry appears three times.
		List<ModelEntry> result = new ArrayList<>();
		Enumeration<PacUserInterfaceContent> uiContentEnum = _uiContents.elements();
		while (uiContentEnum.hasMoreElements()) {
			PacUserInterfaceContent nextElement = uiContentEnum.nextElement();
			result.addAll(nextElement.getUserInterfaceContent().getModelEntries());
		}
		return result;
	}

}
