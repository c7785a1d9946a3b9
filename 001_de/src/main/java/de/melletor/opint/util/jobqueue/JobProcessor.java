package de.melletor.opint.util.jobqueue;

/**
 * Jeder Jobprocessor hat die Fähigkeit
 * Jobs zu empfangen und zu verarbeiten
 * 
 *
 */
public 
interface JobProcessor 
{
	/**
	 * Called for jobs whose caller needs no result.
	 */
	public abstract void processJobv(Object jobData);
	/**
	 * Called for RJob; its return value is handed back to pushr.
	 */
	public abstract Object processJob(Object jobData);
}
