package de.melletor.services.mindsphereclientservice;

import de.melletor.zutil.container.ReadablePropertyContainer;

import java.time.OffsetDateTime;
import java.util.Collections;
import java.util.Map;

/**
 * A TimeSeriesData contains time series data for a particular time.
 *
 */
public final class TimeSeriesData {
	private final String _time;
	private final Map<String, Object> _data;

	/**
	 * Constructor for time series data
	 *
	 * @param time the time
	 * @param data the data as property container
	 */
	public TimeSeriesData(OffsetDateTime time, ReadablePropertyContainer data) {
		// The time is formatted in UTC by TimePeriod.toDateString.
		this(toDateString(time), data);
	}

	/**
	 * Constructor for time series data
	 *
	 * @param time the time
	 * @param data the data as property container
	 */
	public TimeSeriesData(String time, ReadablePropertyContainer data) {
		// The container is read once into a new map; later changes to it are not seen.
		this(time, MapToPropertyContainerConverter.toMap(data));
	}

	/**
	 * Constructor for time series data
	 *
	 * @param time the time
	 * @param data the data as map
	 */
	public TimeSeriesData(OffsetDateTime time, Map<String, Object> data) {
		this(toDateString(time), data);
	}

	/**
	 * Constructor for time series data
	 *
	 * @param time the time
	 * @param data the data as map
	 */
	public TimeSeriesData(String time, Map<String, Object> data) {
		// The map is kept by reference and the time string is not validated; changes the caller
		// makes to the map later show through getData.
		_time = time;
		_data = data;
	}

	/**
	 * Get the time of this data
	 *
	 * @return the time
	 */
	public String getTime() {
		return _time;
	}

	/**
	 * Gets the timeseries data as (unmodifiable) map.
	 *
	 * @return the timeseries data
	 */
	public Map<String, Object> getData() {
		// This is a read-only view, not a copy, so it still reflects changes to the underlying
		// map.
		return Collections.unmodifiableMap(_data);
	}

	/**
	 * Gets the timeseries data as property container.
	 *
	 * @return the timeseries data
	 */
	public ReadablePropertyContainer getPropertyContainer() {
		// A new container is built on every call, named by the time string; unsupported value
		// types throw IllegalArgumentException.
		return MapToPropertyContainerConverter.toPropertyContainer(_time, _data);
	}

	private static String toDateString(OffsetDateTime date) {
		return TimePeriod.toDateString(date);
	}

	@Override
	public String toString() {
		return "TimeSeriesData [_time=" + _time + ", _data=" + _data + "]";
	}
}
