package de.melletor.opint.util.jobqueue;

import de.melletor.util.PropertyHelper;

import java.util.concurrent.TimeoutException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Returnierender Job
 * Ein Job, der auf seine Ausfuehrung blockiert (Basispool)
 * und ein Ergebnis zurueckliefern kann
 */
class RJob extends BJob
{
    private static final Log _logger = LogFactory.getLog(RJob.class);

    /**
     * Seconds that pushr waits for a result, read once when the class loads. An unparsable value
     * falls back to 120.
     */
    private static final int TIMEOUT;
	/**
	 * Einmaliges lesen der Properties
	 */
	static 
	{
        int timeout = 120;
		try 
		{
		    timeout = Integer.valueOf(PropertyHelper.getProperty(JobQueue.OI_RETURN_JOB_TIMEOUT_SECONDS_KEY, "120"));
		} 
		catch (NumberFormatException e)
		{
		    _logger.error("Can not parse property '" + JobQueue.OI_RETURN_JOB_TIMEOUT_SECONDS_KEY + "'", e);
		}
		TIMEOUT = timeout;
	}

	/**
	 * Dies blockiert den aufrufenden Thread bis das Ergebnis
	 * geliefert werden kann
	 * @throws TimeoutException 
	 */
	public Object getResult() throws TimeoutException
	{
		synchronized(this)
		{
			while(_stopped==false)
			{
				boolean interrupted = false;
				try
				{
					// Each wait is bounded, so TIMEOUT 120 waits at most 120000 ms. A TIMEOUT of 0
					// gives wait(0), which has no limit.
					wait(1000L * TIMEOUT);
				}
				catch(InterruptedException e)
				{
					mess(toString()+" interrupted,stopped="+_stopped);
					interrupted = true;
				}
                // Any wakeup without stop() that is not an interrupt counts as a time-out,
                // including a spurious one. An interrupt restarts a full wait.
                if (!_stopped && !interrupted)
                {
                    throw new TimeoutException("Timeout after " + TIMEOUT + " seconds");
                }          
			}
		}
		return _result;
	}

	public void process()
	{
		// The result is set before stop(). The caller reads it after seeing _stopped under the
		// same monitor, so the value is visible.
		try
		{
			_result=_target.processJob(_jobData);
		}
		finally
		{
			stop();
		}
	}

	private Object _result;
}
