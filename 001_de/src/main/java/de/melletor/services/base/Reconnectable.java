package de.melletor.services.base;

/**
 * ServiceBase implements this by passing the call to its connection, if one is set.
 */
public interface Reconnectable {
    /**
     * Reconnect to the given system (e.g. target or something else)
     */
    void reconnect() throws ServiceException;
}
