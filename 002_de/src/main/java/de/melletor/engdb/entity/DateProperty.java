package de.melletor.engdb.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for DateProperty complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="DateProperty">
 *   &lt;complexContent>
 *     &lt;extension base="PropertyType">
 *       &lt;attribute name="value" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateProperty")
public class DateProperty extends PropertyType {

	/**
	 * Written as an xs:dateTime attribute; fields left undefined in the calendar, such as the
	 * timezone, stay absent from the text.
	 */
	@XmlAttribute(name = "value")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar value;

	/**
	 * Default no-arg constructor
	 * 
	 */
	public DateProperty() {
		super();
	}

	/**
	 * Fully-initialising value constructor
	 * 
	 */
	public DateProperty(final String name, final XMLGregorianCalendar value) {
		super(name);
		// Keeps the calendar reference; XMLGregorianCalendar is mutable, so later changes through
		// it alter this property.
		this.value = value;
	}

	/**
	 * Gets the value of the value property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getValue() {
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setValue(final XMLGregorianCalendar value) {
		// The same sharing applies here as in the constructor.
		this.value = value;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public DateProperty withValue(final XMLGregorianCalendar value) {
		setValue(value);
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	@Override
	public DateProperty withName(final String value) {
		setName(value);
		return this;
	}

}
