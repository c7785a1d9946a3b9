package de.melletor.services.mtconnectclient.v12.assets;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReconditionCountType", namespace = "urn:mtconnect.org:MTConnectAssets:1.2", propOrder = {
		"value"
})
public class ReconditionCountType {

	// The count is the element text, an unbounded integer that stays null until set or read.
	@XmlValue
	protected BigInteger value;
	// Optional and null when absent. Value is not compared against it, so a count above
	// maximumCount is stored as read.
	@XmlAttribute(name = "maximumCount")
	protected BigInteger maximumCount;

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
	 * Gets the value of the maximumCount property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getMaximumCount() {
		return maximumCount;
	}

	/**
	 * Sets the value of the maximumCount property.
	 * 
	 * @param value allowed object is {@link BigInteger }
	 * 
	 */
	public void setMaximumCount(BigInteger value) {
		this.maximumCount = value;
	}

}
