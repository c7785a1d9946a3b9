/*
 * Loads the Spring context with client id, secret and tenant given as properties, takes the time
 * series service from it, and connects it through ExternalServiceLifeCycle. It then puts three
 * points, reads them back filtered and limited, deletes a range and reads again. The expected
 * counts hold only if a period includes its start and excludes its end. A period that cannot be
 * parsed must fail with HTTP 400.
 */
package de.melletor.services.mindsphereclientservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.melletor.services.MesContext;
import de.melletor.services.RecordingTriggerObserver;
import de.melletor.services.lifecycle.ExternalServiceLifeCycle;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.http.HttpStatus;

/**
 * The MindSphere time series service of mesContext.xml through the stand-in of the MindSphere SDK.
 */
public class MindSphereClientServiceTest {

	/**
	 * Fixed start in UTC; the three points lie at T0, T0 plus one minute and T0 plus two minutes.
	 */
	private static final OffsetDateTime T0 = OffsetDateTime.of(2026, 12, 17, 1, 0, 0, 0, ZoneOffset.UTC);

	private static Map<String, Object> fields(double temperature, String state) {
		Map<String, Object> fields = new HashMap<String, Object>();
		fields.put("temperature", temperature);
		fields.put("state", state);
		return fields;
	}

	@Test
	public void putsGetsAndDeletesTimeSeries() throws Exception {
		GenericApplicationContext context = MesContext.load("mindsphere", "MindSphere.ClientId", "pac-client",
				"MindSphere.ClientSecret", "secret", "MindSphere.Tenant", "tenant");
		MindSphereClientServiceImpl service = context.getBean(MindSphereClientServiceImpl.class);
		ExternalServiceLifeCycle lifeCycle = new ExternalServiceLifeCycle(service,
				RecordingTriggerObserver.createDispatcher(new RecordingTriggerObserver()));
		lifeCycle.register();
		lifeCycle.initializeConnection(true);
		assertTrue(service.isConnected());

		service.putTimeseries("asset1", "Oven", Arrays.asList(new TimeSeriesData(T0, fields(180.5, "ON")),
				new TimeSeriesData(T0.plusMinutes(1), fields(181.0, "ON")), new TimeSeriesData(T0.plusMinutes(2), fields(20.0, "OFF"))));

		// The period [T0, T0+2 min) covers the first two points; asking only for "temperature"
		// leaves one field per point, 181.0 in the second.
		List<TimeSeriesData> read = service.getTimeseries("asset1", "Oven", new TimePeriod(T0, T0.plusMinutes(2)), 10, "temperature");
		assertEquals(2, read.size());
		assertEquals(181.0, read.get(1).getData().get("temperature"));
		assertEquals(1, read.get(1).getData().size());

		// Removes only the point at T0, so [T0, T0+3 min) still returns the points at one and two
		// minutes, the latter with state "OFF".
		service.deleteTimeseries("asset1", "Oven", new TimePeriod(T0, T0.plusMinutes(1)));
		read = service.getTimeseries("asset1", "Oven", new TimePeriod(T0, T0.plusMinutes(3)), null, null);
		assertEquals(2, read.size());
		assertEquals("OFF", read.get(1).getData().get("state"));

		try {
			// Text that is not a time must be rejected with the HTTP status kept in the exception.
			service.getTimeseries("asset1", "Oven", new TimePeriod("yesterday", "today"), null, null);
			fail("invalid period accepted");
		} catch (MindSphereServiceException e) {
			assertEquals(HttpStatus.BAD_REQUEST, e.getHttpStatus());
		}
		lifeCycle.terminateConnection();
		context.close();
	}
}
