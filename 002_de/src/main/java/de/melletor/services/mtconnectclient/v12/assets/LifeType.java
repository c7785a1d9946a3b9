package de.melletor.services.mtconnectclient.v12.assets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The element text becomes value; every other field is an XML attribute on the same element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LifeType", namespace = "urn:mtconnect.org:MTConnectAssets:1.2", propOrder = {
		"value"
})
public class LifeType {

	// Value, limit and initial are primitive floats, so they read 0 when never set, which cannot
	// be told apart from an explicit 0.
	@XmlValue
	protected float value;
	@XmlAttribute(name = "type", required = true)
	protected ToolLifeType type;
	@XmlAttribute(name = "countDirection", required = true)
	protected ToolLifeDirectionType countDirection;
	// Warning is the only optional attribute and uses Float, so an omitted warning stays null
	// rather than 0.
	@XmlAttribute(name = "warning")
	protected Float warning;
	// Nothing here compares value with limit or initial, or takes countDirection into account; all
	// three are stored as given.
	@XmlAttribute(name = "limit", required = true)
	protected float limit;
	@XmlAttribute(name = "initial", required = true)
	protected float initial;

	/**
	 * Gets the value of the value property.
	 * 
	 */
	public float getValue() {
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 */
	public void setValue(float value) {
		this.value = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link ToolLifeType }
	 * 
	 */
	public ToolLifeType getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value allowed object is {@link ToolLifeType }
	 * 
	 */
	public void setType(ToolLifeType value) {
		this.type = value;
	}

	/**
	 * Gets the value of the countDirection property.
	 * 
	 * @return possible object is {@link ToolLifeDirectionType }
	 * 
	 */
	public ToolLifeDirectionType getCountDirection() {
		return countDirection;
	}

	/**
	 * Sets the value of the countDirection property.
	 * 
	 * @param value allowed object is {@link ToolLifeDirectionType }
	 * 
	 */
	public void setCountDirection(ToolLifeDirectionType value) {
		this.countDirection = value;
	}

	/**
	 * Gets the value of the warning property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getWarning() {
		return warning;
	}

	/**
	 * Sets the value of the warning property.
	 * 
	 * @param value allowed object is {@link Float }
	 * 
	 */
	public void setWarning(Float value) {
		this.warning = value;
	}

	/**
	 * Gets the value of the limit property.
	 * 
	 */
	public float getLimit() {
		return limit;
	}

	/**
	 * Sets the value of the limit property.
	 * 
	 */
	public void setLimit(float value) {
		this.limit = value;
	}

	/**
	 * Gets the value of the initial property.
	 * 
	 */
	public float getInitial() {
		return initial;
	}

	/**
	 * Sets the value of the initial property.
	 * 
	 */
	public void setInitial(float value) {
		this.initial = value;
	}

}
