package de.melletor.engdb.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ByteProperty complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ByteProperty">
 *   &lt;complexContent>
 *     &lt;extension base="PropertyType">
 *       &lt;attribute name="value" type="{http://www.w3.org/2001/XMLSchema}byte" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ByteProperty")
public class ByteProperty extends PropertyType {

	/**
	 * Marshals as the value attribute, limited to -128 to 127 as for xs:byte; a null value omits
	 * it.
	 */
	@XmlAttribute(name = "value")
	protected Byte value;

	/**
	 * Default no-arg constructor
	 * 
	 */
	public ByteProperty() {
		super();
	}

	/**
	 * Fully-initialising value constructor
	 * 
	 */
	public ByteProperty(final String name, final Byte value) {
		// The name is handled by PropertyType.
		super(name);
		this.value = value;
	}

	/**
	 * Gets the value of the value property.
	 * 
	 * @return possible object is {@link Byte }
	 * 
	 */
	public Byte getValue() {
		// May return null when the attribute was absent; unboxing the result then throws.
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value
	 *            allowed object is {@link Byte }
	 * 
	 */
	public void setValue(final Byte value) {
		this.value = value;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public ByteProperty withValue(final Byte value) {
		setValue(value);
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	@Override
	public ByteProperty withName(final String value) {
		setName(value);
		return this;
	}

}
