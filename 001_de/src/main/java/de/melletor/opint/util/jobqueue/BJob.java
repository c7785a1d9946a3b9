package de.melletor.opint.util.jobqueue;

/**
 * Blocking Job
 * Ein Job, der auf seine Ausfuehrung blockiert (Basispool)
 */
class BJob extends Job
{
	/**
	 * Dies blockiert den aufrufenden Thread bis das Ergebnis
	 * geliefert werden kann
	 */
	public void block()
	{
		synchronized(this)
		{
			// Loops until stop(), because wait() can also return spuriously or by interrupt. An
			// interrupt is only logged.
			while(_stopped==false)
			{
				try
				{
					wait();
				}
				catch(InterruptedException e)
				{
					mess("BJob: interrupted,stopped="+_stopped);
				}
			}
		}
	}

	/**
	 * Runs on the worker thread, then wakes the caller blocked in block().
	 */
	public void process()
	{
		try
		{
			_target.processJobv(_jobData);
		}
		finally
		{
		
			stop();
		}
	}

	/**
	 * Dies stoppt die Ausfuehrung des Jobs, gibt den blockerten
	 * Client wieder frei
	 */
	public void stop()
	{
		synchronized(this)
		{
			_stopped=true;
			notify();
		}
	}

	protected boolean _stopped=false;
}
