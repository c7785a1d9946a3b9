/*
 * Stand-in for the TIBCO Rendezvous Java API (not to be had): a subscription of the loopback message
 * bus in this package. Messages whose send subject matches the subject (with the Rendezvous wildcards
 * '*' for one element and '>' for the rest) are put on the queue for the callback.
 */
package com.tibco.tibrv;

public class TibrvListener
{
    private final TibrvQueue _queue;

    private final TibrvMsgCallback _callback;

    private final TibrvTransport _transport;

    private final String _subject;

    private volatile boolean _valid = true;

    public TibrvListener(TibrvQueue queue, TibrvMsgCallback callback, TibrvTransport transport, String subject, Object closure)
            throws TibrvException
    {
        if (queue == null || callback == null || transport == null || subject == null) {
            throw new TibrvException("Invalid listener arguments");
        }
        if (!transport.isValid()) {
            throw new TibrvException("Transport not valid");
        }
        _queue = queue;
        _callback = callback;
        _transport = transport;
        _subject = subject;
        transport.addListener(this);
    }

    public TibrvQueue getQueue()
    {
        return _queue;
    }

    TibrvMsgCallback getCallback()
    {
        return _callback;
    }

    public TibrvTransport getTransport()
    {
        return _transport;
    }

    public boolean isValid()
    {
        return _valid;
    }

    public void destroy()
    {
        _valid = false;
        _transport.removeListener(this);
    }

    boolean matches(String sendSubject)
    {
        String[] pattern = _subject.split("\\.");
        String[] subject = sendSubject.split("\\.");
        for (int index = 0; index < pattern.length; index++) {
            if (pattern[index].equals(">")) {
                return subject.length > index;
            }
            if (index >= subject.length || !(pattern[index].equals("*") || pattern[index].equals(subject[index]))) {
                return false;
            }
        }
        return pattern.length == subject.length;
    }
}
