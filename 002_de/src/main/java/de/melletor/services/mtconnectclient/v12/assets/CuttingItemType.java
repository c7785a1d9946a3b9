/*
 * JAXB binding of a cutting item in the MTConnect Assets 1.2 namespace, with the child elements
 * Description, Locus, ItemLife and Measurements and the attributes indices, itemId, grade and
 * manufacturers. JAXB reads and writes the fields directly, and the accessors expose them to
 * callers.
 */
package de.melletor.services.mtconnectclient.v12.assets;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Field access makes JAXB bind the annotated fields, not the getters and setters; propOrder fixes
 * the order in which the child elements are written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CuttingItemType", namespace = "urn:mtconnect.org:MTConnectAssets:1.2", propOrder = { "description",
		"locus", "itemLife", "measurements" })
public class CuttingItemType {

	@XmlElement(name = "Description", namespace = "urn:mtconnect.org:MTConnectAssets:1.2")
	protected AssetDescriptionType description;
	@XmlElement(name = "Locus", namespace = "urn:mtconnect.org:MTConnectAssets:1.2")
	protected String locus;
	// ItemLife may repeat, so it maps to a list; it has no setter, and callers add entries through
	// getItemLife.
	@XmlElement(name = "ItemLife", namespace = "urn:mtconnect.org:MTConnectAssets:1.2")
	protected List<LifeType> itemLife;
	@XmlElement(name = "Measurements", namespace = "urn:mtconnect.org:MTConnectAssets:1.2")
	protected CuttingItemMeasurementsType measurements;
	@XmlAttribute(name = "indices", required = true)
	protected String indices;
	@XmlAttribute(name = "itemId")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String itemId;
	@XmlAttribute(name = "grade")
	protected String grade;
	@XmlAttribute(name = "manufacturers")
	protected String manufacturers;

	public AssetDescriptionType getDescription() {
		return description;
	}

	public void setDescription(AssetDescriptionType value) {
		this.description = value;
	}

	public String getLocus() {
		return locus;
	}

	public void setLocus(String value) {
		this.locus = value;
	}

	// Never returns null: when no ItemLife was read, an empty list is created here, and changes to
	// the returned list change this item.
	public List<LifeType> getItemLife() {
		if (itemLife == null) {
			itemLife = new ArrayList<LifeType>();
		}
		return this.itemLife;
	}

	public CuttingItemMeasurementsType getMeasurements() {
		return measurements;
	}

	public void setMeasurements(CuttingItemMeasurementsType value) {
		this.measurements = value;
	}

	public String getIndices() {
		return indices;
	}

	public void setIndices(String value) {
		this.indices = value;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String value) {
		this.itemId = value;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String value) {
		this.grade = value;
	}

	public String getManufacturers() {
		return manufacturers;
	}

	public void setManufacturers(String value) {
		this.manufacturers = value;
	}

}
