/*
 * Stand-in for the MindSphere Java SDK (not on Maven Central): only the members the PAC calls.
 * No cloud is reached; time series live in an in-memory store of this JVM.
 */
package com.siemens.mindsphere.sdk.timeseries.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Timeseries {
	private String _time;
	private Map<String, Object> _fields = new LinkedHashMap<String, Object>();

	public String getTime() {
		return _time;
	}

	public void setTime(String time) {
		_time = time;
	}

	public Map<String, Object> getFields() {
		return _fields;
	}

	public Timeseries fields(Map<String, Object> fields) {
		_fields = fields;
		return this;
	}

	@Override
	public String toString() {
		return "Timeseries [time=" + _time + ", fields=" + _fields + "]";
	}
}
