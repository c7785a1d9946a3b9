package de.melletor.engdb.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for BooleanProperty complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="BooleanProperty">
 *   &lt;complexContent>
 *     &lt;extension base="PropertyType">
 *       &lt;attribute name="value" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BooleanProperty")
public class BooleanProperty extends PropertyType {

	/**
	 * Marshals as the value attribute; while the field is null the attribute is left out.
	 */
	@XmlAttribute(name = "value")
	protected Boolean value;

	/**
	 * Default no-arg constructor
	 * 
	 */
	public BooleanProperty() {
		super();
	}

	/**
	 * Fully-initialising value constructor
	 * 
	 */
	public BooleanProperty(final String name, final Boolean value) {
		// The name is kept by PropertyType, which owns the name attribute.
		super(name);
		this.value = value;
	}

	/**
	 * Gets the value of the value property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isValue() {
		// Returns the boxed field, so null means the attribute was absent, not false.
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setValue(final Boolean value) {
		this.value = value;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public BooleanProperty withValue(final Boolean value) {
		setValue(value);
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	@Override
	public BooleanProperty withName(final String value) {
		setName(value);
		return this;
	}

}
