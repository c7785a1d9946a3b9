/*
 * Stand-in for the TIBCO Rendezvous Java API (not to be had): a transport of the loopback message bus
 * in this package. All valid transports of one service (the daemon's UDP service, default "7500") in
 * this JVM form one bus: a message sent on one of them reaches every matching listener of them all.
 */
package com.tibco.tibrv;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public abstract class TibrvTransport
{
    private static final Map<String, List<TibrvTransport>> BUSES = new ConcurrentHashMap<String, List<TibrvTransport>>();

    private static final AtomicLong INBOX_COUNTER = new AtomicLong();

    private final String _service;

    private final List<TibrvListener> _listeners = new CopyOnWriteArrayList<TibrvListener>();

    private volatile boolean _valid = true;

    protected TibrvTransport(String service) throws TibrvException
    {
        if (!Tibrv.isValid()) {
            throw new TibrvException("Tibrv not open");
        }
        _service = service;
        bus(service).add(this);
    }

    private static List<TibrvTransport> bus(String service)
    {
        return BUSES.computeIfAbsent(service, key -> new CopyOnWriteArrayList<TibrvTransport>());
    }

    void addListener(TibrvListener listener)
    {
        _listeners.add(listener);
    }

    void removeListener(TibrvListener listener)
    {
        _listeners.remove(listener);
    }

    public void send(TibrvMsg msg) throws TibrvException
    {
        checkValid();
        String subject = msg.getSendSubject();
        if (subject == null || subject.isEmpty() || subject.startsWith(".") || subject.endsWith(".") || subject.contains("..")
                || subject.contains("*") || subject.contains(">")) {
            throw new TibrvException("Invalid send subject: '" + subject + "'");
        }
        for (TibrvTransport transport : bus(_service)) {
            for (TibrvListener listener : transport._listeners) {
                if (listener.isValid() && listener.matches(subject)) {
                    listener.getQueue().put(listener, new TibrvMsg(msg));
                }
            }
        }
    }

    /**
     * Sends the request with a new inbox as reply subject and waits for the first reply; timeout in
     * seconds, negative waits for ever. Returns null when no reply came in time.
     */
    public TibrvMsg sendRequest(TibrvMsg msg, double timeout) throws TibrvException
    {
        checkValid();
        final BlockingQueue<TibrvMsg> reply = new LinkedBlockingQueue<TibrvMsg>();
        String inbox = createInbox();
        TibrvQueue inboxQueue = new InboxQueue();
        TibrvListener inboxListener = new TibrvListener(inboxQueue, new TibrvMsgCallback()
        {
            public void onMsg(TibrvListener listener, TibrvMsg replyMsg)
            {
                reply.offer(replyMsg);
            }
        }, this, inbox, null);
        try {
            msg.setReplySubject(inbox);
            send(msg);
            if (timeout < 0) {
                return reply.take();
            }
            return reply.poll((long) (timeout * 1000), TimeUnit.MILLISECONDS);
        }
        catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new TibrvException("Request interrupted");
        }
        finally {
            inboxListener.destroy();
        }
    }

    /**
     * Sends the reply to the reply subject of the request.
     */
    public void sendReply(TibrvMsg reply, TibrvMsg request) throws TibrvException
    {
        if (request.getReplySubject() == null) {
            throw new TibrvException("Request has no reply subject");
        }
        reply.setSendSubject(request.getReplySubject());
        send(reply);
    }

    public String createInbox() throws TibrvException
    {
        checkValid();
        return "_INBOX." + Long.toHexString(System.identityHashCode(this)) + "." + INBOX_COUNTER.incrementAndGet();
    }

    public boolean isValid()
    {
        return _valid;
    }

    public void destroy()
    {
        _valid = false;
        for (TibrvListener listener : _listeners) {
            listener.destroy();
        }
        bus(_service).remove(this);
    }

    private void checkValid() throws TibrvException
    {
        if (!_valid || !Tibrv.isValid()) {
            throw new TibrvException("Transport not valid");
        }
    }

    /**
     * Queue of a request's inbox: the reply is handed on as it arrives, without a dispatcher.
     */
    private static final class InboxQueue extends TibrvQueue
    {
        InboxQueue() throws TibrvException
        {
        }

        @Override
        void put(TibrvListener listener, TibrvMsg msg)
        {
            listener.getCallback().onMsg(listener, msg);
        }
    }
}
