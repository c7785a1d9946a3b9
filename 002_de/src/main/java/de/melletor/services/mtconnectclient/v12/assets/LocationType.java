package de.melletor.services.mtconnectclient.v12.assets;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The element text becomes value; type and both overlaps are XML attributes on the same element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocationType", namespace = "urn:mtconnect.org:MTConnectAssets:1.2", propOrder = {
		"value"
})
public class LocationType {

	// An unbounded integer that stays null until set or read.
	@XmlValue
	protected BigInteger value;
	@XmlAttribute(name = "type", required = true)
	protected LocationsType type;
	// Both overlaps are marked required but stored as objects, so they are null, not 0, when
	// absent from the input.
	@XmlAttribute(name = "negativeOverlap", required = true)
	protected BigInteger negativeOverlap;
	@XmlAttribute(name = "positiveOverlap", required = true)
	protected BigInteger positiveOverlap;

	/**
	 * Gets the value of the value property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getValue() {
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value allowed object is {@link BigInteger }
	 * 
	 */
	public void setValue(BigInteger value) {
		this.value = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link LocationsType }
	 * 
	 */
	public LocationsType getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value allowed object is {@link LocationsType }
	 * 
	 */
	public void setType(LocationsType value) {
		this.type = value;
	}

	/**
	 * Gets the value of the negativeOverlap property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getNegativeOverlap() {
		return negativeOverlap;
	}

	/**
	 * Sets the value of the negativeOverlap property.
	 * 
	 * @param value allowed object is {@link BigInteger }
	 * 
	 */
	public void setNegativeOverlap(BigInteger value) {
		this.negativeOverlap = value;
	}

	/**
	 * Gets the value of the positiveOverlap property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getPositiveOverlap() {
		return positiveOverlap;
	}

	/**
	 * Sets the value of the positiveOverlap property.
	 * 
	 * @param value allowed object is {@link BigInteger }
	 * 
	 */
	public void setPositiveOverlap(BigInteger value) {
		this.positiveOverlap = value;
	}

}
