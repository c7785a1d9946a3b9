package de.melletor.opint.ois.exchange;

/**
 * kill calls this before clearReferences, so the session's fields are still set.
 */
public interface SessionListener {
	
    /**
     * Called by session destroy before cleanup.
     */
	public void sessionClosing(Session session);
	
}
