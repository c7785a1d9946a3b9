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
