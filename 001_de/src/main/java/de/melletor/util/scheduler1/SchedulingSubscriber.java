package de.melletor.util.scheduler1;

/**
  * Classes which use the Scheduler must implement
  * this interface
 *
 */

public interface SchedulingSubscriber
	{
	/**
	 * This method is called cyclic by the <b>Scheduler</b> object.
	 */
	public void schedulingInterrupt();
	}
