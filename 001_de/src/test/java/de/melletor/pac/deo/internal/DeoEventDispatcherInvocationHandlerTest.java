package de.melletor.pac.deo.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.deo.trigger.DeoEventDispatcherImpl;

import java.lang.reflect.Proxy;
import java.util.HashMap;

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
		DeoEventDispatcher dispatcher = (DeoEventDispatcher) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { DeoEventDispatcher.class }, new DeoEventDispatcherInvocationHandler(new DeoEventDispatcherImpl()));
		try {
			dispatcher.notifyEvent("Service", "Category", "Trigger", new HashMap<String, Object>());
			fail("event of an unknown provider dispatched");
		} catch (DeoExecutionException e) {
			assertEquals("notifyEvent() Provider 'Service' not found!", e.getMessage());
		}
	}
}
