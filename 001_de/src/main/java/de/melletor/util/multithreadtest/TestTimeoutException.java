package de.melletor.util.multithreadtest;

/**
 * thrown by TestRunnablesStarter<br>
 * when a test thread did not finish in time
 */
public class TestTimeoutException extends Exception {
    private static final long serialVersionUID = 1L;

    public TestTimeoutException(String message) {
        super(message);
    }
}
