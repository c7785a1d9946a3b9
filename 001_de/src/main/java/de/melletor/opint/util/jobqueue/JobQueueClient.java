package de.melletor.opint.util.jobqueue;

/**
 * Die Klasse implementiert eine Job-Queue, die einen
 * Thread besitzt, Clientversion (ohne ZPers-Session).
 */
public class JobQueueClient extends JobQueue
{
    /**
     * Client queue: the worker never starts a ZPers session.
     */
    public JobQueueClient(JobProcessor jpdefault, String threadName)
    {
        super(jpdefault, threadName, false);
    }

    public JobQueueClient(JobProcessor jpdefault, String threadName, int capacity)
    {
        super(jpdefault, threadName, capacity, false);
    }
}
