package de.melletor.util.multithreadtest;

/**
 * thrown by TestRunnablesStarter<br>
 * when a test thread failed; the cause is the failure of that thread
 */
public class TestException extends Exception {
    private static final long serialVersionUID = 1L;

    public TestException(String message, Throwable cause) {
        super(message, cause);
    }
}
