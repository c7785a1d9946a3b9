/*
 * Drives the GPIB service over a loopback TCP link to GpibAdapterStandIn, checking both the lines
 * the adapter receives and the values the service returns. The first test fakes the DEO side with
 * two dynamic proxies, so an unsolicited measurement can be seen arriving as a DEO event; the
 * second test runs without them.
 */
package de.melletor.services.gpib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;

/**
 * The GPIB service over IP against a stand-in of the GPIB-Ethernet adapter.
 */
public class GpibServiceTest
{
	@Test
	public void sendsCommandsAndRequestsAndFiresTriggerOnIncomingData() throws Exception
	{
		// Collects the argument array of each notifyEvent call, so the test can wait for the event
		// with a timeout.
		BlockingQueue<Object[]> events = new LinkedBlockingQueue<Object[]>();
		DeoEventDispatcher dispatcher = (DeoEventDispatcher) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { DeoEventDispatcher.class }, (proxy, method, args) -> {
					if (method.getName().equals("notifyEvent"))
						events.add(args);
					return null;
				});
		// Answers getDeoEventDispatcher with the recording dispatcher and every other method with
		// null.
		DeoManager deoManager = (DeoManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { DeoManager.class },
				(proxy, method, args) -> method.getName().equals("getDeoEventDispatcher") ? dispatcher : null);

		try (GpibAdapterStandIn adapter = new GpibAdapterStandIn()) {
			GpibServiceImpl service = new GpibServiceImpl("gpib", new GpibOverIpConnector("gpib", "127.0.0.1", adapter.getPort(), 5));
			// The constructor takes no DEO manager, so it is put into the private field by
			// reflection, before initialize.
			Field field = GpibServiceImpl.class.getDeclaredField("_deoManager");
			field.setAccessible(true);
			field.set(service, deoManager);
			service.initialize();
			try {
				assertTrue(service.isConnected());
				service.setAddress((byte) 5);
				service.clearStatus();
				assertEquals(GpibAdapterStandIn.IDENTIFICATION, service.getIdentification());
				// the stand-in answers other queries with the number of lines it has received
				assertEquals(5, service.getEventStatusRegister());
				assertEquals(Arrays.asList("++addr 5", "*CLS", "*IDN?", "++read eoi", "*ESR?", "++read eoi"),
						adapter.getReceived().subList(0, 6));

				service.triggerDevice();
				Object[] event = events.poll(5, TimeUnit.SECONDS);
				assertNotNull("no DEO event", event);
				assertEquals("gpib", event[0]);
				assertEquals("GpibIn", event[1]);
				assertEquals("IncomingData", event[2]);
				assertEquals(GpibAdapterStandIn.MEASUREMENT, ((Map<?, ?>) event[3]).get("GpibData"));
			}
			finally {
				service.terminate();
			}
		}
	}

	@Test
	public void sendsAndReadsEnableMaskWithHighestBitAsUnsignedDecimal() throws Exception
	{
		try (GpibAdapterStandIn adapter = new GpibAdapterStandIn()) {
			GpibServiceImpl service = new GpibServiceImpl("gpib", new GpibOverIpConnector("gpib", "127.0.0.1", adapter.getPort(), 5));
			service.initialize();
			try {
				service.setEventStatusEnableRegister((byte) 0x80);
				assertEquals((byte) 0x80, service.getEventStatusEnableRegister());
				assertEquals(Arrays.asList("*ESE 128", "*ESE?", "++read eoi"), adapter.getReceived().subList(0, 3));
			}
			finally {
				service.terminate();
			}
		}
	}
}
