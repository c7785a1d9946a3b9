package de.melletor.opint.util.jobqueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * A job queue runs what its clients push on its worker; after stop() a client that still pushes
 * gets no result and no error.
 */
public class JobQueueTest
{
	@Test(timeout = 10000)
	public void pushesAfterStopAreTaken() throws Exception
	{
		JobQueue queue = new JobQueueClient(new JobProcessor()
		{
			public void processJobv(Object jobData)
			{
			}

			public Object processJob(Object jobData)
			{
				return "done " + jobData;
			}
		}, "JobQueueTest");
		assertEquals("done first", queue.pushr("first"));
		queue.stop();
		queue.join();

		queue.pushv("late");
		assertNull(queue.pushr("later"));
		assertEquals(2, queue.size());
		assertEquals("JQ[size:2 dirty:true]", queue.toString());
	}
}
