/*
 * A plain mutable holder, filled field by field through its setters; nothing is checked, so any
 * field left unset stays null and toString prints it as null.
 */
package de.melletor.services.mtconnectclient;

/**
 * Description of a data item as the probe reports it: its id, category, type, sub type and
 * units.
 */
public final class DataItemSpec {
	private String id;
	/**
	 * The category is a DataItemType, while type and sub type are free strings.
	 */
	private DataItemType category;
	private String type;
	private String subType;
	private String units;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public DataItemType getCategory() {
		return category;
	}

	public void setCategory(DataItemType category) {
		this.category = category;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public String getUnits() {
		return units;
	}

	public void setUnits(String units) {
		this.units = units;
	}

	@Override
	public String toString() {
		return "DataItem Id=" + id + " Category=" + category + " Type=" + type + " SubType=" + subType
			+ " Units=" + units;
	}
}
