package de.melletor.ZTypes.Exception;

/**
 * This is a checked exception of the ZLib.
 *
 */
public class ZLibException extends Exception {
    private static final long serialVersionUID = 5620693889078919021L;

    /**
     * Without a message, getMessage() returns null.
     */
    public ZLibException() {
    }

    public ZLibException(String s) {
        super(s);
    }
}
