/*
 * Read-only view of a queued job, as returned by JobQueue.getJobArray.
 */
package de.melletor.opint.util.jobqueue;

public
interface QueuedJob 
{
	public abstract JobProcessor getTarget();

	public abstract Object getJobData();
}
