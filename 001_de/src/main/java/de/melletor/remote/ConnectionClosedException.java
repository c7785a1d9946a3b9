package de.melletor.remote;

/**
 * Thrown when a request is forwarded over a connection that is closed.
 */
public class ConnectionClosedException extends ForwardException {

    private static final long serialVersionUID = 1L;

    public ConnectionClosedException(String message) {
        super(message);
    }

    public ConnectionClosedException(String message, Throwable cause) {
        super(message, cause);
    }

}
