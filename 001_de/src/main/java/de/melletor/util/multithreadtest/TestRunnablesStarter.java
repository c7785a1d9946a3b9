package de.melletor.util.multithreadtest;

import java.util.ArrayList;
import java.util.List;

/**
 * allows the simple execution of multiple threads<br>
 */
public class TestRunnablesStarter implements TestFailureListener {

    /**
     * Each thread can be started only once, so a second run call on the same starter fails in
     * Thread.start.
     */
    private List<TestThread> _jUnitThreadsList = new ArrayList<TestThread>();

    /**
     * constructor
     */
    public TestRunnablesStarter() {
    }

    /**
     * Constructor for TestRunnablesStarter.
     *
     * @param testRunnables
     */
    public TestRunnablesStarter(TestRunnable[] testRunnables) {
        for (int i = 0; i < testRunnables.length; i++) {
            addJUnitRunnable(testRunnables[i]);
        }
    }

    /**
     * adds Runnable to a list of Runnables to run in Threads
     * @param jUnitRunnable
     */
    public void addJUnitRunnable(TestRunnable jUnitRunnable) {
        TestThread junitThread = new TestThread(jUnitRunnable);
        _jUnitThreadsList.add(junitThread);
        // The listener must be set before start, because a failing thread calls it directly.
        junitThread.setFailureListener(this);
    }

    /**
     * adds TestThread to a list of TestThreads to run in Threads
     * @param testThread
     */
    public void addJUnitTestThread(TestThread testThread) {
        _jUnitThreadsList.add(testThread);
        testThread.setFailureListener(this);
    }

    /**
     * runs all Threads without Timeout<br>
     * if junit assertions failed<br>
     * a TestException will be thrown
     * @throws Exception
     */
    public void runJUnitThreads() throws Exception {
        // All threads start before any join, so they run concurrently.
        for (int i = 0; i < _jUnitThreadsList.size(); i++) {
            TestThread currentJUnitThread = _jUnitThreadsList.get(i);
            currentJUnitThread.start();
        }
        for (int i = 0; i < _jUnitThreadsList.size(); i++) {
            TestThread currentJUnitThread = _jUnitThreadsList.get(i);
            currentJUnitThread.join();
            // Failures are checked in list order. The first failing thread in the list is
            // reported, not the first to fail in time.
            if (currentJUnitThread.assertionFailed()) {
                throw new TestException("Exception thrown", currentJUnitThread.getCause());
            }
        }
    }

    /**
     * runs all Threads, waiting at most timeout milliseconds for each thread<br>
     * if junit assertions failed<br>
     * a TestException will be thrown,<br>
     * if a thread did not finish in time<br>
     * a TestTimeoutException will be thrown
     * @throws Exception
     */
    public void runJUnitThreads(long timeout) throws Exception {
        for (int i = 0; i < _jUnitThreadsList.size(); i++) {
            TestThread currentJUnitThread = _jUnitThreadsList.get(i);
            currentJUnitThread.start();
        }
        for (int i = 0; i < _jUnitThreadsList.size(); i++) {
            TestThread currentJUnitThread = _jUnitThreadsList.get(i);

            // The timeout applies to each join separately. E.g. three threads and 1000 ms can wait
            // up to 3000 ms in total.
            currentJUnitThread.join(timeout);
            // Checked before the timeout, because a failed thread never marks itself finished and
            // would otherwise be reported as a timeout.
            if (currentJUnitThread.assertionFailed()) {
                throw new TestException("Exception thrown", currentJUnitThread.getCause());
            } else if (!currentJUnitThread.isExecutionFinished()) {
                throw new TestTimeoutException("Timeout " + timeout);
            }
        }
    }

    /**
     * interrupts all junitthreads<br>
     * is primary used as TestFailureListener, when all others threads are blocked
     * @see TestFailureListener
     */
    @Override
    public void failureOccured(Object source, Throwable cause) {
        // Interrupts every thread in the list, the failing one included. Interrupted threads that
        // catch InterruptedException count as finished, not failed.
        for (int i = 0; i < _jUnitThreadsList.size(); i++) {
            TestThread currentJUnitThread = _jUnitThreadsList.get(i);
            currentJUnitThread.interrupt();
        }
    }
}
