package de.melletor.services.base;

/**
 * Receives notice when a connection is opened or closed.
 */
public interface ConnectionListener {
    /**
     * Indicates that a connection has been established.
     */
    void connectionEstablished();

    /**
     * Indicates that a connection has been closed.
     */
    void connectionClosed();
}
