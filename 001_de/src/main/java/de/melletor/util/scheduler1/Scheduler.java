package de.melletor.util.scheduler1;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class does cyclic callbacks to the
 * <b>SchedulingSubscriber</b>s
 * in a time interval. The interval time can be set by the method 
 * <b>setIntervalTime</b>.
 * Default value is 1000ms. Users can subscribe to this
 * Scheduler by using the methods 
 * <b>subscribe</b> and <b>unsubscribe</b>.
 * Internally we have a thread which does the scheduling.
 */

public class Scheduler
{
private static Vector 			subscribers;
private static int 					intervalTime=1000;
private static SThread 			sThread;
private static String 			threadName="de.melletor.util.Scheduler";

/** Adds a Subscriber which needs cyclic callbacks.
 * @param l The subscriber. */
public static synchronized void subscribe(SchedulingSubscriber l)	
	{
		if(subscribers==null)
			subscribers=new Vector(1,1);
		subscribers.addElement(l);
		if(subscribers.size()==1)
			{
				sThread=new SThread();
				sThread.setName(threadName);
				sThread.start();
			}
	}


/**
 * Removes a Subscriber from the set of subscribers.
 * If Scheduler has no more subscribers,
 * the internal Scheduler will be destroyed by killing
 * the internal thread object.
 * @param l The subscriber to remove.
 */
public static synchronized void unsubscribe(SchedulingSubscriber l)	
	{
		if(subscribers!=null)
			{
				subscribers.removeElement(l);
				if(subscribers.size()==0)
					{
						subscribers=null;
						sThread.kill();
						sThread=null;
					}
			}
		}


/**
 * Sets the time interval of the Scheduler
 * at which the schedulingInterrupt method is called.
 * Default is 1 second.
 * @param millis Time interval in milli seconds.
 */
public static synchronized void setIntervalTime(int millis)	
	{
		intervalTime=millis;
	}



/**
 * Sets the name of the internal Scheduler thread.
 */
public static void setThreadName(String newVal)	
	{
		threadName=newVal;
		if(sThread!=null)
			sThread.setName(newVal);
	}



private static class SThread extends Thread
{
public void run()
	{
		while(!_killed)
			{
				synchronized(Scheduler.class)
					{
						if(_killed)
							break;
						_enum=Scheduler.subscribers.elements();
					}
				while(_enum.hasMoreElements())
					((SchedulingSubscriber)_enum.nextElement()).schedulingInterrupt();
				try{Thread.sleep(intervalTime);} catch(InterruptedException ie) {}
			}
	}
public void kill()
	{_killed=true;}
private volatile boolean 	_killed=false;
private Enumeration 			_enum;
}
}
