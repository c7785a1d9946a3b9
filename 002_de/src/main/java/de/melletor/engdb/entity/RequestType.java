package de.melletor.engdb.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RequestType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="RequestType">
 *   &lt;complexContent>
 *     &lt;sequence>
 *       &lt;element ref="{}Entity"/>
 *       &lt;element ref="{}Alarm" maxOccurs="unbounded" minOccurs="0"/>
 *     &lt;/sequence>
 *     &lt;attribute name="command" type="{http://www.w3.org/2001/XMLSchema}string" />
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestType", propOrder = { "entity", "alarm" })
public class RequestType {

	// The schema expects exactly one Entity per request; it is written before any Alarm elements.
	@XmlElement(name = "Entity")
	protected EntityType entity;
	// Alarms reuse EntityType and marshal as repeated Alarm elements after the Entity, in list
	// order.
	@XmlElement(name = "Alarm")
	protected List<EntityType> alarm;
	// Any string is accepted; nothing here restricts the command values.
	@XmlAttribute(name = "command")
	protected String command;

	/**
	 * Default no-arg constructor
	 * 
	 */
	public RequestType() {
		super();
	}

	/**
	 * Fully-initialising value constructor
	 * 
	 */
	public RequestType(final EntityType entity, final List<EntityType> alarm, final String command) {
		this.entity = entity;
		// The alarm list is stored by reference; a null stays null until getAlarm creates an empty
		// list.
		this.alarm = alarm;
		this.command = command;
	}

	/**
	 * Gets the value of the entity property.
	 * 
	 * @return possible object is {@link EntityType }
	 * 
	 */
	public EntityType getEntity() {
		return entity;
	}

	/**
	 * Sets the value of the entity property.
	 * 
	 * @param value
	 *            allowed object is {@link EntityType }
	 * 
	 */
	public void setEntity(final EntityType value) {
		this.entity = value;
	}

	/**
	 * Gets the value of the alarm property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the alarm property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getAlarm().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link EntityType }
	 * 
	 * 
	 */
	public List<EntityType> getAlarm() {
		// Lazy creation means getAlarm never returns null.
		if (alarm == null) {
			alarm = new ArrayList<EntityType>();
		}
		return this.alarm;
	}

	/**
	 * Gets the value of the command property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCommand() {
		return command;
	}

	/**
	 * Sets the value of the command property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCommand(final String value) {
		this.command = value;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public RequestType withEntity(final EntityType value) {
		setEntity(value);
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public RequestType withAlarm(final EntityType... values) {
		// A null array is ignored; null items are added as they are.
		if (values != null) {
			for (EntityType value: values) {
				getAlarm().add(value);
			}
		}
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public RequestType withAlarm(final Collection<EntityType> values) {
		// A null collection is ignored; alarms are appended after existing ones.
		if (values != null) {
			getAlarm().addAll(values);
		}
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public RequestType withCommand(final String value) {
		setCommand(value);
		return this;
	}

}
