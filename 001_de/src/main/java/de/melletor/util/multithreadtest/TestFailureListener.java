package de.melletor.util.multithreadtest;

/**
 * listener for exception in<br>
 * a multithread test
 */
public interface TestFailureListener {

    /**
     * TestThread calls this on the failing thread itself, passing that thread as source.
     */
    public void failureOccured(Object source, Throwable cause);
}
