package de.melletor.uiManager;

/**
 * A SessionListener can react on session state changes.
 */
public interface SessionListener {
    /** This int represents the session opened action. */
    public static final int SESSION_OPENED = 1;
    /** This int represents the session closed action. */
    public static final int SESSION_CLOSED = 2;

    /**
     * action is SESSION_OPENED or SESSION_CLOSED. SessionManagerImpl calls this after the list
     * change, on the caller's thread, outside its lock.
     */
    public void sessionAction(int action, Session session);
}
