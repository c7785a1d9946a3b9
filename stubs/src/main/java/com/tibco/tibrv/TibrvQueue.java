/*
 * Stand-in for the TIBCO Rendezvous Java API (not to be had): an event queue of the loopback message
 * bus in this package. Messages for listeners are put here and handed to their callbacks by dispatch().
 */
package com.tibco.tibrv;

import java.util.concurrent.LinkedBlockingQueue;

public class TibrvQueue
{
    private final LinkedBlockingQueue<Runnable> _events = new LinkedBlockingQueue<Runnable>();

    private volatile boolean _valid = true;

    public TibrvQueue() throws TibrvException
    {
    }

    void put(final TibrvListener listener, final TibrvMsg msg)
    {
        _events.add(new Runnable()
        {
            public void run()
            {
                if (listener.isValid()) {
                    listener.getCallback().onMsg(listener, msg);
                }
            }
        });
    }

    /**
     * Waits for the next event and hands it to its listener's callback.
     */
    public void dispatch() throws TibrvException, InterruptedException
    {
        if (!_valid) {
            throw new TibrvException("Queue destroyed");
        }
        _events.take().run();
    }

    /**
     * Waits at most timeout seconds for an event; returns false when none came.
     */
    public boolean timedDispatch(double timeout) throws TibrvException, InterruptedException
    {
        if (!_valid) {
            throw new TibrvException("Queue destroyed");
        }
        Runnable event = _events.poll((long) (timeout * 1000), java.util.concurrent.TimeUnit.MILLISECONDS);
        if (event == null) {
            return false;
        }
        event.run();
        return true;
    }

    public boolean isValid()
    {
        return _valid;
    }

    public void destroy()
    {
        _valid = false;
        _events.clear();
    }
}
