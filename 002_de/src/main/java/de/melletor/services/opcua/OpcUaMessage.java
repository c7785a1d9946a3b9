/*
 * A named snapshot of OPC UA items in one namespace, optionally with the monitored item whose
 * change produced it. Its value-map and container views are computed by OpcUaDataTypeConverter on
 * each call.
 */
package de.melletor.services.opcua;

import de.melletor.zutil.container.ReadablePropertyContainer;

import java.util.List;
import java.util.Map;

public class OpcUaMessage {
	private String					_name;
	private String					_namespace;
	private OpcUaItem				_monitoredItem;
	private List<OpcUaItem>	_items;

	public OpcUaMessage(String name, String namespace, OpcUaItem monitoredItem, List<OpcUaItem> items) {
		_name = name;
		_namespace = namespace;
		_monitoredItem = monitoredItem;
		_items = items;
	}

	public String getName() {
		return _name;
	}

	public String getNamespace() {
		return _namespace;
	}

	public OpcUaItem getMonitoredItem() {
		return _monitoredItem;
	}

	/**
	 * Misspelled accessor that returns the same field as getMonitoredItem.
	 */
	@Deprecated
	public OpcUaItem getMonitoreItem() {
		return _monitoredItem;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show in the message.
	 */
	public List<OpcUaItem> getItems() {
		return _items;
	}

	public Map<String, Object> getItemValues() {
		return OpcUaDataTypeConverter.getItemValues(this);
	}

	public ReadablePropertyContainer getPropertyContainer() {
		return OpcUaDataTypeConverter.getPropertyContainer(this);
	}
}
