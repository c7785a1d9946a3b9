package de.melletor.services.mtconnectclient;

import java.util.ArrayList;
import java.util.List;

/**
 * A component of a device as the probe reports it. The type is the element name (Axes, Linear,
 * Controller, ...); components nest.
 */
public final class Component {
	private String type;
	private String id;
	private String name;
	private final List<DataItemSpec> dataItems = new ArrayList<DataItemSpec>();
	private final List<Component> components = new ArrayList<Component>();

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
		return type + " Id=" + id + " Name=" + name;
	}
}
