package de.melletor.opint.oic;

import javax.swing.SwingUtilities;

/**
 * Runs {@link #construct()} on a worker thread and then {@link #finished()} on the event dispatch
 * thread. Create a subclass, then call {@link #start()}.
 */
public abstract class SwingWorker {

    private Object _value;

    private final Thread _thread;

    /**
     * Creates the worker thread; it does not run before {@link #start()}.
     */
    public SwingWorker() {
        final Runnable doFinished = new Runnable() {
            public void run() {
                finished();
            }
        };
        _thread = new Thread(new Runnable() {
            public void run() {
                try {
                    setValue(construct());
                } finally {
                    SwingUtilities.invokeLater(doFinished);
                }
            }
        }, "SwingWorker");
    }

    /**
     * Computes the value; runs on the worker thread.
     * 
     * @return the value, see {@link #getValue()}
     */
    public abstract Object construct();

    /**
     * Called on the event dispatch thread after {@link #construct()} has returned.
     */
    public void finished() {
    }

    /**
     * @return the value computed by {@link #construct()}, null before it has returned
     */
    protected synchronized Object getValue() {
        return _value;
    }

    private synchronized void setValue(Object value) {
        _value = value;
    }

    /**
     * Starts the worker thread.
     */
    public void start() {
        _thread.start();
    }
}
