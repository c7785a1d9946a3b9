/*
 * Job queue whose constructors pass zPersSessionRequired through unchanged, so the worker opens,
 * checkpoints and confirms a ZPers session only when the caller asks for it.
 */
package de.melletor.opint.util.jobqueue;

/**
 * Implementiert eine Target Jobqueue fuer
 * pluggbare Processor, Serverversion.
 */
public class JobQueueServer extends JobQueue
{
    public JobQueueServer(JobProcessor jpdefault, String threadName, boolean zPersSessionRequired)
    {
        super(jpdefault, threadName, zPersSessionRequired);
    }
    
    public JobQueueServer(JobProcessor jpdefault, String threadName, int capacity, boolean zPersSessionRequired)
    {
        super(jpdefault, threadName, capacity, zPersSessionRequired);
    }
}
