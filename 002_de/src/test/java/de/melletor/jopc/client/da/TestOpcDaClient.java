package de.melletor.jopc.client.da;

import de.melletor.jopc.client.OpcValue;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * OPC DA client of the tests in place of NativeOpcDaClient (Windows only): holds the values
 * written to it and reads each back as string value, stamped with the time of the read.
 */
public class TestOpcDaClient implements OpcDaClient {

	private final Map<String, Object> _values = new ConcurrentHashMap<String, Object>();

	public Map<String, OpcValue> read(List<String> items) {
		Map<String, OpcValue> values = new HashMap<String, OpcValue>();
		for (String item : items) {
			values.put(item, read(item));
		}
		return values;
	}

	public OpcValue read(String item) {
		return new OpcValue(String.valueOf(_values.get(item)), null, new Date());
	}

	public void write(Map<String, Object> values) {
		_values.putAll(values);
	}

	public void write(String item, Object value) {
		_values.put(item, value);
	}
}
