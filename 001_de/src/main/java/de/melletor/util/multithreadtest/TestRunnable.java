package de.melletor.util.multithreadtest;

/**
 * runnable interface similar to java.lang.Runnable<br>
 * but allows the usage of exceptions
 */
public interface TestRunnable {

    /**
     * Declared to throw Throwable so assertion errors and checked exceptions reach TestThread.
     */
    public void runTest() throws Throwable;
}
