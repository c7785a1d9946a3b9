package de.melletor.util.multithreadtest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * thread which accepts TestRunnable to run and remembers execption<br>
 * --> useful to testing<br>
 * when multiple threads are running and a assert from junit<br>
 * fails within one thread, the failure wont be detected otherwise
 * and a test could finished as long as the main Thread<br>
 * doesnt use join() may be too early
 * @see TestRunnable
 * @see TestRunnablesStarter
 */
public class TestThread extends Thread {

    private TestRunnable _jUnitRunnable;
    private Throwable _cause;
    private boolean _isExecutionFinished = false;
    private TestFailureListener _failureListener;
    private static final Log _logger = LogFactory.getLog(TestThread.class);

    /**
     * Constructor for TestThread.
     *
     * @param junitRunnable
     */
    public TestThread(TestRunnable junitRunnable) {
        super();
        _jUnitRunnable = junitRunnable;
    }

    /**
     * sets the TestFailureListener notified when the runnable fails
     * @param failureListener
     */
    public void setFailureListener(TestFailureListener failureListener) {
        _failureListener = failureListener;
    }

    /**
     * constructor, wraps the runnable into a TestRunnable
     *
     * @param runnable
     */
    public TestThread(Runnable runnable) {
        super();
        _jUnitRunnable = new TestRunnableWrapper(runnable);
    }

    /**
     * runs the TestRunnable, stores any throwable it raises
     * and notifies the failure listener
     * @see TestRunnable
     */
    @Override
    public void run() {
        try {
          _jUnitRunnable.runTest();
          // Set only on normal return or interrupt. A failure leaves it false.
          _isExecutionFinished = true;
        }
        catch (InterruptedException interruptEx) {
            _logger.info("Thread" + this + " " + this.getName() + " interrupted by the RunnablesStarter");
            _isExecutionFinished = true;
        }
        catch (Throwable thr) {
            // The cause is stored before the listener runs, so a later join sees assertionFailed
            // as true.
            setCause(thr);
            thr.printStackTrace();
            _failureListener.failureOccured(this, thr);
        }
    }

    /**
     * returns true if assertion failed
     * @return boolean
     */
    public boolean assertionFailed() {
        // True for any stored throwable, not only assertion errors.
        return _cause != null;
    }

    /**
     * stores a throwable passed from test runnable
     * @param cause
     */
    public void setCause(Throwable cause) {
        _cause = cause;
    }

    /**
     * returns the last stored throwable exception
     * @return Throwable
     */
    public Throwable getCause() {
        return _cause;
    }

    /**
     * returns true if runnable ran through
     * @return boolean
     */
    public boolean isExecutionFinished() {
        return _isExecutionFinished;
    }
}
