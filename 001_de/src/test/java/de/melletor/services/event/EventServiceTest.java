/*
 * Checks that EventServiceImpl, set up with the subjects lot and alarm, delivers an event only to
 * the listeners of the subject it is published on. publish is expected to call the listener before
 * it returns, so the list is checked at once. publishAsync may call it on another thread, so the
 * test waits on a latch that the LotEnd event releases.
 */
package de.melletor.services.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import de.melletor.services.base.ServiceSubject;

/**
 * EventServiceImpl publishes to the listeners of its subjects in the JVM.
 */
public class EventServiceTest
{
	@Test
	public void publishesToTheListenersOfASubject() throws Exception
	{
		EventServiceImpl service = new EventServiceImpl("events");
		service.setSubjects(java.util.Arrays.<ServiceSubject> asList(new EventSubjectImpl("lot"), new EventSubjectImpl("alarm")));
		service.initialize();

		// A copy-on-write list, because the asynchronous delivery adds to it from another thread
		// while the test thread reads it.
		final List<String> received = new CopyOnWriteArrayList<String>();
		final CountDownLatch async = new CountDownLatch(1);
		service.addListener("lot", new EventListener()
		{
			public void eventOccurred(String subjectId, Event event)
			{
				received.add(subjectId + ":" + event.getType());
				if (event.getType().equals("LotEnd"))
				{
					async.countDown();
				}
			}

			public boolean isAsyncSubjectListener()
			{
				return false;
			}
		});

		Event start = new Event(this, "LotStart");
		service.publish("lot", start);
		// Published on alarm, which the listener is not registered on, so the count of 1 below
		// shows it never reached the lot listener.
		service.publish("alarm", new Event(this, "Overheat"));
		assertEquals(1, received.size());
		assertEquals("lot:LotStart", received.get(0));
		assertSame(this, start.getSource());

		service.publishAsync("lot", new Event(this, "LotEnd"));
		assertTrue(async.await(5, TimeUnit.SECONDS));
		assertEquals("lot:LotEnd", received.get(1));
	}
}
