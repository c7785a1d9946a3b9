/*
 * Carries a target JobProcessor and its job data through a JobQueue. process calls processJobv on
 * the target without waiting or returning anything. mess forwards diagnostics only when a
 * LogReceiver has been set.
 */
package de.melletor.opint.util.jobqueue;

/**
 * Asynchronous Job
 * 
 * Subklassen implementieren die Job Typen mit
 * verschiedenen Synchronisierungsverhalten:
 * 
 *     blockierend
 *     nicht blockierend
 *     blockierend mit Returncode
 *
 */
class Job implements QueuedJob
{
	public Object getJobData() 
	{		
		return _jobData;
	}

	public JobProcessor getTarget() 
	{		
		return _target;
	}

	/**
	 * Must run before process, since process dereferences _target.
	 */
	public void init(JobProcessor target, Object jobData)
	{
		_target=target;
		_jobData=jobData;
	}

	public void process()
	{
		_target.processJobv(_jobData); 
	}
	
	public void setLogReceiver(LogReceiver newVal)
	{
		_logReceiver = newVal;
	}
	
	public String toString()
	{
		return "Job[target="+_target+"]";
	}
	
	protected void mess(String msg)
	{
		if(_logReceiver!=null)
		{
			_logReceiver.log(msg);
		}
	}

	protected JobProcessor _target;
	protected Object _jobData;
	private LogReceiver _logReceiver;
}
