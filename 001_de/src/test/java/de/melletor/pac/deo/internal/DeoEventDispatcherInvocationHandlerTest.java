/*
 * Tests the DEO event path for failure and shutdown. The first test wraps a DeoEventDispatcherImpl
 * in a proxy with DeoEventDispatcherInvocationHandler and expects an event of an unknown provider
 * to reach the caller as DeoExecutionException with its message. The second uses a DeoManager
 * proxy that holds the first execution on a latch, starts shutdown on its own thread and waits
 * until shutdown is in a timed wait. It then expects a new event to be refused, and shutdown to
 * end once the held execution is released.
 */
package de.melletor.pac.deo.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.deo.trigger.DeoEventDispatcherImpl;
import de.melletor.pac.deo.trigger.Trigger;
import de.melletor.pac.deo.trigger.TriggerCategoryImpl;
import de.melletor.pac.deo.trigger.TriggerImpl;
import de.melletor.pac.deo.trigger.TriggerObserver;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

/**
 * A service raises its DEO triggers through the dispatcher proxy that the PAC's
 * ServiceRegistration gives it.
 */
public class DeoEventDispatcherInvocationHandlerTest
{
	/** A failed dispatch reaches the service as the DeoExecutionException that it catches. */
	@Test
	public void failedEventReachesTheServiceAsDeoExecutionException() throws Exception
	{
		// The dispatcher is reached only through the proxy, so the catch below sees what the
		// invocation handler passes on to the service.
		DeoEventDispatcher dispatcher = (DeoEventDispatcher) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { DeoEventDispatcher.class }, new DeoEventDispatcherInvocationHandler(new DeoEventDispatcherImpl()));
		try {
			// This fresh dispatcher has no provider named "Service", so the dispatch fails.
			dispatcher.notifyEvent("Service", "Category", "Trigger", new HashMap<String, Object>());
			fail("event of an unknown provider dispatched");
		} catch (DeoExecutionException e) {
			assertEquals("notifyEvent() Provider 'Service' not found!", e.getMessage());
		}
	}

	/** Once shutdown waits for a running execution, a new event is refused. */
	@Test
	public void eventIsRefusedWhileShutdownWaits() throws Exception
	{
		// running reaches zero when the first execution enters the DeoManager; release lets that
		// execution go on.
		final CountDownLatch running = new CountDownLatch(1);
		final CountDownLatch release = new CountDownLatch(1);
		// the first execution holds in its first call to the DeoManager until released
		DeoManager deoManager = (DeoManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { DeoManager.class },
				(proxy, method, arguments) -> {
					// Every DeoManager call after the first throws, so an execution that got past
					// shutdown would not return normally.
					if (running.getCount() == 0)
						throw new IllegalStateException("event executed while shutting down");
					running.countDown();
					release.await();
					return null;
				});
		final TriggerObserver observer = new DeoEventDispatcherImpl(deoManager).getTriggerObserver();
		final Trigger trigger = new TriggerImpl(new DeoClass2TriggerProviderAdapter.DeoProviderImpl("Service", null), new TriggerCategoryImpl("Category"), "Trigger", null);
		// The first event runs on its own thread because it blocks in the DeoManager until
		// release.
		new Thread(() -> {
			try {
				// Exceptions are dropped; this thread only has to keep one execution running.
				observer.eventOccurred(trigger, new ArrayList<BindingParameter>());
			} catch (Exception e) {
			}
		}).start();
		running.await();
		// Shutdown also runs on its own thread, since it waits for the held execution.
		Thread shutdown = new Thread(observer::shutdown);
		shutdown.start();
		// This polls up to 500 times at 10 ms, about 5 s, for the shutdown thread to reach
		// TIMED_WAITING. If that state never comes, the loop simply ends.
		for (int i = 0; i < 500 && shutdown.getState() != Thread.State.TIMED_WAITING; i++)
			Thread.sleep(10);
		try {
			observer.eventOccurred(trigger, new ArrayList<BindingParameter>());
			fail("event accepted while shutting down");
		} catch (DeoExecutionException e) {
			assertEquals("Trigger observer is already down!", e.getMessage());
		} finally {
			// Releasing in finally lets the held execution and shutdown end even when an assertion
			// above fails.
			release.countDown();
		}
		// Shutdown must be over within 5 s of the release, or the assertion below fails.
		shutdown.join(5000);
		assertFalse("shutdown still waits", shutdown.isAlive());
	}
}
