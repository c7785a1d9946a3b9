package de.melletor.ZTypes.zLibrary;

/**
 * This NameConflictException is thrown if an attribute with a new name
 * should be set but is already used.<p>
 */

public class NameConflictException extends RuntimeException {
    private static final long serialVersionUID = -8335881339848503338L;

    public NameConflictException() { }

    public NameConflictException(String s) { super(s); }
} // class NameConflictException
