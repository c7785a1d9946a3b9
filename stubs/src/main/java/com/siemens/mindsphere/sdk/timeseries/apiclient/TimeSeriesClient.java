/*
 * Stand-in for the MindSphere Java SDK (not on Maven Central): only the members the PAC calls.
 * No cloud is reached; time series live in an in-memory store of this JVM.
 */
package com.siemens.mindsphere.sdk.timeseries.apiclient;

import com.siemens.mindsphere.sdk.core.MindsphereCredentials;
import com.siemens.mindsphere.sdk.core.RestClientConfig;
import com.siemens.mindsphere.sdk.core.exception.MindsphereException;
import com.siemens.mindsphere.sdk.timeseries.model.Timeseries;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.http.HttpStatus;

public class TimeSeriesClient {

	/** asset/aspect -> time -> record, the stand-in of the cloud store */
	private static final Map<String, TreeMap<OffsetDateTime, Timeseries>> STORE = new ConcurrentHashMap<String, TreeMap<OffsetDateTime, Timeseries>>();

	private TimeSeriesClient() {
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Stores the records; a record at an existing time replaces it.
	 */
	public void putTimeseries(String entityId, String propertySetName, List<Timeseries> timeseries) throws MindsphereException {
		TreeMap<OffsetDateTime, Timeseries> series = series(entityId, propertySetName);
		synchronized (series) {
			for (Timeseries record : timeseries) {
				Timeseries copy = new Timeseries();
				copy.setTime(record.getTime());
				copy.fields(new LinkedHashMap<String, Object>(record.getFields()));
				series.put(parse(record.getTime()), copy);
			}
		}
	}

	/**
	 * Returns the records in [from, to), oldest first, at most limit of them, with only the
	 * selected (comma separated) fields if select is given.
	 */
	public List<Timeseries> getTimeseries(String entityId, String propertySetName, String from, String to,
			Integer limit, String select) throws MindsphereException {
		TreeMap<OffsetDateTime, Timeseries> series = series(entityId, propertySetName);
		List<Timeseries> result = new ArrayList<Timeseries>();
		synchronized (series) {
			for (Timeseries record : series.subMap(parse(from), parse(to)).values()) {
				if (limit != null && result.size() >= limit) {
					break;
				}
				Timeseries copy = new Timeseries();
				copy.setTime(record.getTime());
				Map<String, Object> fields = new LinkedHashMap<String, Object>(record.getFields());
				if (select != null && !select.isEmpty()) {
					fields.keySet().retainAll(Arrays.asList(select.split(",")));
				}
				copy.fields(fields);
				result.add(copy);
			}
		}
		return result;
	}

	/**
	 * Removes the records in [from, to).
	 */
	public void deleteTimeseries(String entityId, String propertySetName, String from, String to) throws MindsphereException {
		TreeMap<OffsetDateTime, Timeseries> series = series(entityId, propertySetName);
		synchronized (series) {
			Iterator<OffsetDateTime> times = series.subMap(parse(from), parse(to)).keySet().iterator();
			while (times.hasNext()) {
				times.next();
				times.remove();
			}
		}
	}

	private TreeMap<OffsetDateTime, Timeseries> series(String entityId, String propertySetName) throws MindsphereException {
		if (entityId == null || propertySetName == null) {
			throw new MindsphereException("entityId and propertySetName are required", HttpStatus.BAD_REQUEST);
		}
		return STORE.computeIfAbsent(entityId + "/" + propertySetName, k -> new TreeMap<OffsetDateTime, Timeseries>());
	}

	private OffsetDateTime parse(String time) throws MindsphereException {
		try {
			return OffsetDateTime.parse(time);
		} catch (Exception e) {
			throw new MindsphereException("Invalid time '" + time + "'", HttpStatus.BAD_REQUEST);
		}
	}

	public static class Builder {
		public Builder mindsphereCredentials(MindsphereCredentials credentials) {
			return this;
		}

		public Builder restClientConfig(RestClientConfig config) {
			return this;
		}

		public TimeSeriesClient build() {
			return new TimeSeriesClient();
		}
	}
}
