/*
 * Unchecked exception the test recorders throw when a request does not match its recording or no
 * recorded reply can be found.
 */
package de.melletor.services.base;

public class TestRecorderException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public TestRecorderException() {
        super();
    }

    public TestRecorderException(final String info) {
        super(info);
    }

    public TestRecorderException(final String info, final Throwable cause) {
        super(info, cause);
    }

}
