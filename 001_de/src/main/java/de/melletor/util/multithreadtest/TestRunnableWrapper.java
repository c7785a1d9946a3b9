/*
 * Adapts a plain Runnable to TestRunnable so it can run wherever test runnables are expected.
 */
package de.melletor.util.multithreadtest;

/**
 * Converts an java.lang.Runnable to a TestRunnable
 */
public class TestRunnableWrapper implements TestRunnable {

    private Runnable _runnable;

    public TestRunnableWrapper(Runnable runnable) {
        _runnable = runnable;
    }

    @Override
    public void runTest() {
        _runnable.run();
    }
}
