/*
 * Checked exception thrown by RemoteForwarder methods and by StreamConnector listening. Its four
 * constructors mirror those of Exception, and AbortException extends it.
 */
package de.melletor.remote;

public class ForwardException extends Exception {

    private static final long serialVersionUID = 1L;

    public ForwardException() {
        super();
    }

    public ForwardException(String message) {
        super(message);
    }

    public ForwardException(Throwable cause) {
        super(cause);
    }

    public ForwardException(String message, Throwable cause) {
        super(message, cause);
    }

}
