/*
 * A mutable holder for one probed device: name, id and uuid are set through setters, and the two
 * add overloads append data items and components in call order.
 */
package de.melletor.services.mtconnectclient;

import java.util.ArrayList;
import java.util.List;

/**
 * A device as the probe reports it: its name, id and uuid with its own data items and its
 * components.
 */
public final class Device {
	private String name;
	private String id;
	private String uuid;
	/**
	 * Final and created empty, so the getters never return null; they return these lists
	 * themselves, so changes made through them change the device.
	 */
	private final List<DataItemSpec> dataItems = new ArrayList<DataItemSpec>();
	private final List<Component> components = new ArrayList<Component>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void add(DataItemSpec dataItem) {
		dataItems.add(dataItem);
	}

	public void add(Component component) {
		components.add(component);
	}

	public List<DataItemSpec> getDataItems() {
		return dataItems;
	}

	public List<Component> getComponents() {
		return components;
	}

	@Override
	public String toString() {
		return "Device Name=" + name + " Id=" + id + " Uuid=" + uuid;
	}
}
