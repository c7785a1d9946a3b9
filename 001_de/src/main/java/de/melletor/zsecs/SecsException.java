/*
 * Checked exception used across the SECS classes for send, timeout and parse failures, with
 * message and optional cause.
 */
package de.melletor.zsecs;

/**
 * SecsException
 * 
 */
public class SecsException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * 
     * @param msg the detail message
     */
    public SecsException(String msg) {
        super(msg);
    }

    public SecsException(String message, Throwable cause) {
        super(message, cause);
    }
}
