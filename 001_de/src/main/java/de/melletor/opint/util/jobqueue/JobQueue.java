/*
 * Runs jobs one at a time, in arrival order, on a single daemon worker thread that owns the queue.
 * pushv only enqueues. pushb enqueues and blocks until the job has run. pushr blocks for
 * processJob's result, within RJob's timeout. pushNoWait runs the job inline when the throttle is
 * full. If a capacity is given, a Throttle is grabbed before each enqueue and released after each
 * dequeue. A fair lock, its condition and the _dirty flag hand work from producers to the worker.
 * stop ends the worker and the throttle and frees blocked callers.
 */
package de.melletor.opint.util.jobqueue;

import de.melletor.remote.RemoteForwarder;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Diese Klasse implementiert eine Target JobQueue fuer
 * pluggbare Processor.
 */ 
public abstract class JobQueue
{
    /**
     * Property key that RJob reads once to get how many seconds getResult waits, with 120 as the
     * default.
     */
    public static final String OI_RETURN_JOB_TIMEOUT_SECONDS_KEY = "OI.ReturnJob.TimeoutSeconds";
    
	private static final Log _logger = LogFactory.getLog(JobQueue.class);
    private RemoteForwarder _remoteForwarder;

	public JobQueue(JobProcessor jpdefault, String threadName,boolean zPersSessionRequired)
	{
		// The condition must belong to the same lock that queueJob and the worker loop take,
		// otherwise signals would not reach the waiting worker.
		_fairWorkerCondition = _fairWorkerLock.newCondition();
		_jpdefault=jpdefault;
		_zPersSessionRequired=zPersSessionRequired;
		// Producers add and the worker removes from different threads. Iteration still needs
		// synchronized(_jobQueue), as in getJobArray, unqueueTarget and stopBJobs.
		_jobQueue = Collections.synchronizedList(new ArrayList<Job>());
        _worker = new WorkerThread(threadName);
		// As a daemon, the worker does not keep the JVM alive.
		_worker.setDaemon(true);
		_worker.start();
	}

	public JobQueue(JobProcessor jpdefault, String threadName,int capacity,boolean zPersSessionRequired)
	{
		this(jpdefault,threadName,zPersSessionRequired);
		// Only this constructor creates a throttle. Without one, waitIfOverloaded never blocks and
		// the queue has no bound.
		_throttle=new Throttle(capacity);
	}
    
	public QueuedJob[] getJobArray()
	{
	    // Holding the list lock keeps the size and the copy consistent.
	    synchronized(_jobQueue)
	    {
	        return _jobQueue.toArray(new QueuedJob[_jobQueue.size()]);
	    }
	}
	
    /**
     * Wartet bis der JobQueue-Thread stirbt.
     * 
     * Achtung: join() benutzt direkt Thread.join. 
     * 
     * @throws InterruptedException s.o.
     */
    public void join() throws InterruptedException
    {
        _worker.join(); 
    }

    public final void pushb(Object jobData)
    {
        pushb(jobData,_jpdefault);
    }
    
    public final void pushb(Object jobData,JobProcessor jp)
	{
        try
        {
            waitIfOverloaded();
        }
        catch(TimeoutException e)
        {
            // After a throttle timeout, the job is dropped and never queued.
            handleTimeoutExceptionFromThrottle(e);
            return;
        }
		BJob bjob = createBJob(jobData,jp);
		queueJob(bjob);
		// Once stop has run, no worker will process the job, so the caller does not block on it.
		if(!_stopped)
		{
			bjob.block();
		}
		else
		{
			mess("ignoring pushb,stopped.jobData="+jobData+",jobProcessor="+jp);
		}
	}

    public final void pushNoWait(Object jobData)
    {
    	Job job = createJob(jobData, _jpdefault);
    	// When the throttle is full, the job runs synchronously on the calling thread, ahead of
    	// the jobs already queued, instead of waiting for capacity.
    	if (_throttle != null && _throttle.isFullyLoaded())
    	{
        	mess(_toString() + "PushNoWait:throttleFullLoaded=" + _throttle.isFullyLoaded());
        	job.process();
    	} else {
			try {
				waitIfOverloaded();
			} catch(TimeoutException e) {
				handleTimeoutExceptionFromThrottle(e);
				return;
			}
        	queueJob(job);
    	}
    }

    public final void pushv(Object jobData)
    {
        pushv(jobData,_jpdefault);
    }
    
    public final void pushv(Object jobData,JobProcessor jp)
	{
        try
        {
            waitIfOverloaded();
        }
        catch(TimeoutException e)
        {
            handleTimeoutExceptionFromThrottle(e);
            return;
        }
		Job job = createJob(jobData,jp);
		queueJob(job);
	}

    public final Object pushr(Object jobData)
    {
        return pushr(jobData,_jpdefault);
    }
    
    public final Object pushr(Object jobData,JobProcessor jp)
	{
        try
        {
            waitIfOverloaded();
        }
        catch(TimeoutException e)
        {
            handleTimeoutExceptionFromThrottle(e);
            return null;
        }        
		RJob rjob = createRJob(jobData,jp);
		queueJob(rjob);
		// A null return is ambiguous: it can mean a throttle timeout, a result timeout, a stopped
		// queue, or a real null from processJob.
		if(!_stopped)
        {
            try
            {
                return rjob.getResult();
            }
            catch(TimeoutException e)
            {
                handleTimeoutInReturnJob(e);
            }
        }
        else
        {
            mess("ignoring pushr,stopped.jobData="+jobData+",jobProcessor="+jp);
        }
        return null;
	}

	public void setLogReceiver(LogReceiver newVal)
	{
		_logReceiver = newVal;
	}
	
	public int size()
	{
		return _jobQueue.size();
	}
	
	/**
	 * stoppt den worker thread und gibt wartende BJobs frei
	 */
	public void stop()
	{
		// The flag is set before the worker is killed, so pushb and pushr calls from now on return
		// instead of blocking.
		_stopped=true;
		mess("stop:kill worker:"+_worker);
		// kill only clears _alive. The worker exits after its current job, or within the
		// one-second condition wait.
		_worker.kill();
		if(_throttle!=null)
			_throttle.kill();
		mess("stop:stop bjobs");
		// Frees callers waiting on BJobs still in the queue. RJobs are BJobs too, so their
		// getResult returns whatever result is stored, which is null if the job never ran.
		stopBJobs();		
	}

	public String toString()
	{
		return _toString();
	}
	
	private String _toString()
	{
		return "JQ[size:"+_jobQueue.size()+" dirty:"+_dirty+"]";
	}
	
	/**
	 * entfernt alle jobs aus der job queue, deren targets "target"
	 * sind
	 * 
	 * achtung:es werden nur direkte targets (per referenz) verglichen
	 */
	public void unqueueTarget(Object target)
	{
		synchronized(_jobQueue)
		{
			Iterator<Job> iterator = _jobQueue.iterator();
			while(iterator.hasNext())
			{
				Job job = iterator.next();
				// Matches by reference, so an equal but distinct target is kept.
				if(job.getTarget()==target)
				{
					iterator.remove();
					mess("unqueuing job for target:"+target);
				}
			}
		}
	}

	private void clearRefs()
	{
		_currentJob=null;
		_jobQueue.clear();
		_jpdefault=null;
	}

	
	private Job createJob(Object jobData,JobProcessor jp)
	{
		Job res = new Job();
		res.init(jp,jobData);
		if(_logReceiver!=null)
		{
			res.setLogReceiver(_logReceiver);
		}
		return res;
	}

	
	private BJob createBJob(Object jobData,JobProcessor jp)
	{
		BJob res = new BJob();
		res.init(jp,jobData);
		if(_logReceiver!=null)
		{
			res.setLogReceiver(_logReceiver);
		}
		return res;
	}
	
	private RJob createRJob(Object jobData,JobProcessor jp)
	{
		RJob res = new RJob();
		res.init(jp,jobData);
		if(_logReceiver!=null)
		{
			res.setLogReceiver(_logReceiver);
		}
		return res;
	}
	
	private void mess(String msg)
	{
		_logger.debug(toString()+"   "+msg);
	}

	private void messErr(String msg)
	{
		_logger.error(toString()+msg);
	}

	private void stopBJobs()
	{
		synchronized(_jobQueue)
		{
			for(Job job : _jobQueue)
			{
				if(job instanceof BJob)
				{
					mess(" stopping BJob:"+job);
					((BJob)job).stop();
				}
			}	
		}
	}
	
	/**
	 * liest einen Job und prozessiert ihn
	 */
	private void processNextJob()
	{
		// Taking index 0 gives first-in, first-out order.
		_currentJob = _jobQueue.remove(0); 
   	    if(_throttle!=null)
   	    	_throttle.release();
		// Cleared before processing, so a job queued during processing sets it again and the
		// worker skips its wait.
		_dirty=false;
		try
		{
			_currentJob.process();
		}
		catch(Exception e)
		{
			// Exceptions from a job are logged and the worker continues. Errors reach run's
			// Throwable catch and end the worker.
			_logger.error("while processing job:"+_currentJob+";trace:",e);
		}
		_currentJob=null;
	}
	
	private void queueJob(Job job)
	{
        _fairWorkerLock.lock();
        try
        {
            // Adding and signalling under the lock means the signal cannot fall between the
            // worker's _dirty check and its await.
            _jobQueue.add(job);
            _dirty=true;
            _fairWorkerCondition.signal();            
            // Records the highest queue length seen.
            if(_jobQueue.size()>_maxQueueSize)
                _maxQueueSize = _jobQueue.size();
        }
        finally
        {
            _fairWorkerLock.unlock();
        }
	}

    /**
     * Block if client is asynch via pure threads/queue
     * and overloaded.
     */
    private final void waitIfOverloaded() throws TimeoutException
    {
        if(_throttle!=null)
        	_throttle.grab();
    }

    private class WorkerThread extends Thread
	{
		private WorkerThread(String name)
		{
			super(name);
		}

		/**
		 * worker Thread
		 */
		public
		void run()
		{
			try
			{
				// When required, one ZPers session spans the worker's life. It is checkpointed
				// after each job and confirmed after the loop ends.
				if(_zPersSessionRequired)
				{
					ZPersSessionHelper.startSession();
				}
				while(_alive)
				{
					while(_alive&&!_jobQueue.isEmpty())
					{
	                    String name = getName();
	                    processNextJob();
	                    // Restores the thread name in case a job renamed the thread.
	                    setName(name);
						// checkpoint nach jedem job
						if(_zPersSessionRequired)
						{
							ZPersSessionHelper.checkPoint();
						}
					}
					if(!_alive&&!_jobQueue.isEmpty())
					{
						mess(_toString()+".WorkerThread:killed;alive="+_alive+" Queue dump: "+JobQueue.this._jobQueue.size());
						mess(_toString());
					}
					JobQueue.this._fairWorkerLock.lock();
					try
					{
						// The worker waits only if nothing was queued since the last dequeue. The
						// one-second limit bounds how long a kill goes unnoticed.
						if(!_dirty)
						{
							// Queue leer: auf condition warten (max. 1s).
    						try 
    						{
    							// Diagnostic check: the throttle reports full load even though the
    							// queue is not dirty.
    							if( _throttle != null && _throttle.isFullyLoaded())
    							{
    						    	mess(_toString()+";alive="+_alive+" Throttle fully loaded although queue not dirty");
    						    	Thread.dumpStack();        			    				
    							}
    							_fairWorkerCondition.await(1000,TimeUnit.MILLISECONDS);
    						} 	
    						catch (InterruptedException e) 
    						{
    							mess(_toString()+".WorkerThread:interrupted;alive="+_alive);
    						}     			    	
						}
					}
					finally			    		
					{
						JobQueue.this._fairWorkerLock.unlock();
					}
				}
	    	    // One extra release after the loop lets a producer blocked in grab continue after
	    	    // the worker ends.
	    	    if(_throttle!=null)
	    	    	_throttle.release();
			    clearRefs();
			    if(_zPersSessionRequired)
			    {
			        ZPersSessionHelper.confirmSession();
			    }
			}
			catch(Throwable th)
			{
				messErr(_toString()+".WorkerThread: failed with Throwable "+th);
				th.printStackTrace();
			}
		}	

		public void kill()
		{
			mess(_toString()+".WorkerThread killed");
			// _alive is volatile, so the worker loop sees this write from another thread.
			_alive=false;
		}

		private volatile boolean _alive=true;
	}
    
	public void setOverloadingTimeoutInSeconds(int overloadingTimeoutInSeconds)
    {
        if (_throttle != null)
        {
            // Has no effect when the queue was built without a capacity.
            _throttle.setOverloadingTimeoutSeconds(overloadingTimeoutInSeconds);
        }
    }
	
	private ReentrantLock _fairWorkerLock    = new ReentrantLock(true);
	private Condition _fairWorkerCondition;
	
	private boolean _dirty;
    
	private JobProcessor _jpdefault;
	
	private List<Job> _jobQueue;
	
	private WorkerThread _worker;
	
	private Job _currentJob;
	
	private Throttle _throttle;

	private boolean _zPersSessionRequired;

	private boolean    	_stopped = false;

	private LogReceiver _logReceiver;

	private int _maxQueueSize;

   public RemoteForwarder getRemoteForwarder()
    {
        return _remoteForwarder;
    }

    public void setRemoteForwarder(RemoteForwarder remoteForwarder)
    {
        this._remoteForwarder = remoteForwarder;
    }
    
    protected void handleTimeoutExceptionFromThrottle(
            TimeoutException exc)
    {
        // A throttle timeout closes the remote forwarder's session if one is set; otherwise it is
        // only logged.
        if (getRemoteForwarder() != null)
        {
            _logger
                    .warn(
                            "Timeout when waiting for an overloaded job queue. Closing session!",
                            exc);
            getRemoteForwarder().close();
        }
        else
        {
            _logger
                    .warn(
                            "Timeout when waiting for an overloaded job queue. Have no session to close!",
                            exc);
        }
    }
    
    protected void handleTimeoutInReturnJob(
            TimeoutException timeoutException)
    {
        // A result timeout is handled the same way: the session is closed when a forwarder is set.
        if (getRemoteForwarder() != null)
        {
            _logger.warn("Timeout when waiting for answer on return job. Closing session!", timeoutException);
            getRemoteForwarder().close();
        }
        else
        {
            _logger.warn("Timeout when waiting for answer on return job. Have no session to close!", timeoutException);
        }
    }

}
