/*
 * Callback through which Job.mess passes diagnostic messages on.
 */
package de.melletor.opint.util.jobqueue;

public
interface LogReceiver
{
	public
	void log(String msg);
	
	public
	void errorLog(String msg);
}
