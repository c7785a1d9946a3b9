/*
 * Runs one shared background thread that calls schedulingInterrupt on each subscriber and then
 * sleeps intervalTime milliseconds, over and over. The first subscribe starts the thread. The
 * unsubscribe that empties the list kills the thread and drops the list, so a later subscribe
 * starts a fresh thread. Changes to the list happen under the Scheduler class lock, and the thread
 * also reads the list reference under that lock.
 */
package de.melletor.opint.util.scheduler;

import java.util.Enumeration;
import java.util.Vector;

public class Scheduler
{
  public static synchronized void subscribe(SchedulingSubscriber l)
  {
    if (subscribers == null)
    {
      subscribers = new Vector(1, 1);
    }
    subscribers.addElement(l);
    if (subscribers.size() == 1)
    {
      sThread = new SThread();
      sThread.setName(threadName);
      sThread.start();
    }
  }
  
  public static synchronized void unsubscribe(SchedulingSubscriber l)
  {
    subscribers.removeElement(l);
    if (subscribers.size() == 0)
    {
      subscribers = null;
      // kill only sets a flag, so the thread stops after its current sleep or notification pass.
      sThread.kill();
      sThread = null;
    }
  }
  
  public static synchronized void setIntervalTime(int millis)
  {
    intervalTime = millis;
  }
  
  public static void setThreadName(String newVal)
  {
    threadName = newVal;
    if (sThread != null)
    {
      sThread.setName(newVal);
    }
  }
  
  private static class SThread extends Thread
  {
    @Override
    public void run()
    {
      try
      {
        while (!_killed)
        {
          Vector subs;
          synchronized (Scheduler.class)
          {
            // Rechecked under the lock because unsubscribe may have killed the thread and nulled
            // subscribers since the loop test.
            if (_killed)
            {
              break;
            }
            subs = subscribers;
          }
          // Subscribers are called outside the class lock.
          Enumeration en = subs.elements();
          while (en.hasMoreElements())
          {
            ((SchedulingSubscriber) en.nextElement()).schedulingInterrupt();
          }
          try
          {
            Thread.sleep(intervalTime);
          }
          catch (InterruptedException e)
          {
          }
        }
      }
      catch (Throwable th)
      {
        System.err.println("ERROR in " + getName() + ": Scheduler failed with Throwable " + th);
        th.printStackTrace();
      }
    }
    
    public void kill()
    {
      _killed = true;
    }
    
    private volatile boolean _killed = false;
  }
  
  private static Vector subscribers;
  private static int intervalTime = 1000;
  private static SThread sThread;
  private static String threadName = "de.melletor.util.Scheduler";
}
