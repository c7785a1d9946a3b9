package de.melletor.opint.util.scheduler;

/**
 * Called on the scheduler's single thread, so a slow subscriber delays every other one.
 */
public interface SchedulingSubscriber
{
  /*
   * the notification method of this subscriber, the scheduler keeps notifying at certain time intervals as long as the subscriber
   * doesnt unsubscribe.
   */
  public void schedulingInterrupt();

}
