package de.melletor.uiManager;

import java.util.List;

/**
 * The SessionManager can be contacted by SessionListeners if they want to observe sessions.
 */
public interface SessionManager {

    /** Returns the List of Sessions */
    public List<Session> getSessions();

    /** Returns the List of Sessions for the given user interface name */
    public List<Session> getSessions(String userInterfaceName);

    /**
     * Listeners receive SESSION_OPENED after the session is added.
     */
    public void addSession(Session session);

    /**
     * Listeners receive SESSION_CLOSED even if the session was not in the list.
     */
    public void removeSession(Session session);

    /**
     * Adds a listener for a client.<br>
     * The system will detect new clients usually way earlier than the first session is open. This
     * listener can be used to be informed about those session events. But please don't forget to
     * remove the listener if it is not used any more.
     */
    public void addSessionListener(SessionListener listener);

    /**
     * Removing a listener that was never added has no effect.
     */
    public void removeSessionListener(SessionListener listener);
}
