package de.melletor.services.event.threadpool;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * EventThreadPool runs each runnable on its pooled worker or, while that is busy, on a thread of
 * its own.
 */
public class EventThreadPoolTest
{
	@Test
	public void runsTheFirstRunnableOfANewPool() throws Exception
	{
		final CountDownLatch ran = new CountDownLatch(1);
		new EventThreadPool().startRunnable(new Runnable()
		{
			public void run()
			{
				ran.countDown();
			}
		});
		assertTrue("first runnable not run", ran.await(5, TimeUnit.SECONDS));
	}
}
