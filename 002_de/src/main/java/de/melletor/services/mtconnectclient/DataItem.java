/*
 * Base for one observed MTConnect data item, holding its kind, id, name, value, type and
 * timestamp. The fields are set only by the constructor and there are no setters, so an instance
 * does not change after creation.
 */
package de.melletor.services.mtconnectclient;

import java.time.Instant;

public abstract class DataItem {
	
	private String id;
	private String name;
	private String value;
	private String type;
	private DataItemType itemType;
	private Instant timestamp;
	
	
	protected DataItem (DataItemType itemType, String id, String name, String value, String type, Instant timestamp) {
		this.itemType = itemType;
		this.id = id;
		this.name = name;
		this.value = value;
		this.type = type;
		this.timestamp = timestamp;
	}
		
	public DataItemType getItemType() {
		return this.itemType;
	}

	public String getId() {
		return id;
	}

	public String getValue() {
		return this.value;
	}

	public String getName() {
		return this.name;
	}

	public String getType() {
		return this.type;
	}
	
	public Instant getTimestamp() {
		return this.timestamp;
	}

}
