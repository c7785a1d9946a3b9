package de.melletor.zsecs;

/**
 * Listen to connection events of a secs connection
 *
 */
public interface SecsConnectionListener {

    /**
     * called then the connection is established.
     */
    void connectionEstablished();

    /**
     * called if the connection was closed
     */
    void connectionClosed();
}
