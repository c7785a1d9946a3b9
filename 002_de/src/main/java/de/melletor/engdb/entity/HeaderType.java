package de.melletor.engdb.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for HeaderType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="HeaderType">
 *   &lt;complexContent>
 *     &lt;sequence>
 *       &lt;element name="ResourceId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;element name="EquipmentGroupId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;element name="SenderId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;element name="SenderHost" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;element name="Timestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *       &lt;element name="SenderVersion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *     &lt;/sequence>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HeaderType", propOrder = { "resourceId", "equipmentGroupId", "senderId", "senderHost", "timestamp",
		"senderVersion" })
public class HeaderType {

	// All six header elements are required by the schema and are written in propOrder order;
	// nothing here checks for null.
	@XmlElement(name = "ResourceId", required = true)
	protected String resourceId;
	// Kept as plain strings; no format is checked here.
	@XmlElement(name = "EquipmentGroupId", required = true)
	protected String equipmentGroupId;
	@XmlElement(name = "SenderId", required = true)
	protected String senderId;
	@XmlElement(name = "SenderHost", required = true)
	protected String senderHost;
	// Written as xs:dateTime; an undefined timezone in the calendar stays absent from the text.
	@XmlElement(name = "Timestamp", required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar timestamp;
	@XmlElement(name = "SenderVersion", required = true)
	protected String senderVersion;

	/**
	 * Default no-arg constructor
	 * 
	 */
	public HeaderType() {
		super();
	}

	/**
	 * Fully-initialising value constructor
	 * 
	 */
	public HeaderType(final String resourceId, final String equipmentGroupId, final String senderId, final String senderHost, final XMLGregorianCalendar timestamp, final String senderVersion) {
		// Four String parameters come before timestamp in schema order, and swapping two of them
		// still compiles, so keep the argument order in step with propOrder.
		this.resourceId = resourceId;
		this.equipmentGroupId = equipmentGroupId;
		this.senderId = senderId;
		this.senderHost = senderHost;
		// The calendar reference is shared, not copied, and XMLGregorianCalendar is mutable.
		this.timestamp = timestamp;
		this.senderVersion = senderVersion;
	}

	/**
	 * Gets the value of the resourceId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getResourceId() {
		return resourceId;
	}

	/**
	 * Sets the value of the resourceId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setResourceId(final String value) {
		this.resourceId = value;
	}

	/**
	 * Gets the value of the equipmentGroupId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEquipmentGroupId() {
		return equipmentGroupId;
	}

	/**
	 * Sets the value of the equipmentGroupId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEquipmentGroupId(final String value) {
		this.equipmentGroupId = value;
	}

	/**
	 * Gets the value of the senderId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSenderId() {
		return senderId;
	}

	/**
	 * Sets the value of the senderId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSenderId(final String value) {
		this.senderId = value;
	}

	/**
	 * Gets the value of the senderHost property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSenderHost() {
		return senderHost;
	}

	/**
	 * Sets the value of the senderHost property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSenderHost(final String value) {
		this.senderHost = value;
	}

	/**
	 * Gets the value of the timestamp property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getTimestamp() {
		return timestamp;
	}

	/**
	 * Sets the value of the timestamp property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setTimestamp(final XMLGregorianCalendar value) {
		// The same sharing as in the constructor applies to the calendar passed here.
		this.timestamp = value;
	}

	/**
	 * Gets the value of the senderVersion property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSenderVersion() {
		return senderVersion;
	}

	/**
	 * Sets the value of the senderVersion property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSenderVersion(final String value) {
		this.senderVersion = value;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public HeaderType withResourceId(final String value) {
		// Each with-method returns this, so a header can be built in one chained expression.
		setResourceId(value);
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public HeaderType withEquipmentGroupId(final String value) {
		setEquipmentGroupId(value);
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public HeaderType withSenderId(final String value) {
		setSenderId(value);
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public HeaderType withSenderHost(final String value) {
		setSenderHost(value);
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public HeaderType withTimestamp(final XMLGregorianCalendar value) {
		setTimestamp(value);
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public HeaderType withSenderVersion(final String value) {
		setSenderVersion(value);
		return this;
	}

}
