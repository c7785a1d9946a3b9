package de.melletor.services.secs.msg;

/**
 * Checked exception thrown when a report parameter has not the type that is asked for.
 */
public class InvalidTypeException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidTypeException(String message) {
        super(message);
    }
}
