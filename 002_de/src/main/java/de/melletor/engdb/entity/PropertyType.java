package de.melletor.engdb.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PropertyType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="PropertyType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyType")
@XmlSeeAlso({ IntegerProperty.class,
		DateProperty.class, BooleanProperty.class,
		DoubleArrayProperty.class, StringProperty.class,
		ByteProperty.class, FloatArrayProperty.class,
		BooleanArrayProperty.class, LongArrayProperty.class,
		ByteArrayProperty.class, LongProperty.class,
		CharProperty.class, StringArrayProperty.class,
		DoubleProperty.class, IntegerArrayProperty.class,
		ShortArrayProperty.class, FloatProperty.class,
		ShortProperty.class })
public class PropertyType {

	// The only field shared by all property types; a new subclass must also be listed in
	// XmlSeeAlso above and in ObjectFactory so JAXB knows it.
	@XmlAttribute(name = "name")
	protected String name;

	/**
	 * Default no-arg constructor
	 * 
	 */
	public PropertyType() {
		super();
	}

	/**
	 * Fully-initialising value constructor
	 * 
	 */
	public PropertyType(final String name) {
		// Every subclass value constructor calls this to set the name.
		this.name = name;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(final String value) {
		this.name = value;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public PropertyType withName(final String value) {
		// Subclasses override this with their own return type, so chained calls keep the subclass.
		setName(value);
		return this;
	}

}
