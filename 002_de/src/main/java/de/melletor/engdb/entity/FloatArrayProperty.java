package de.melletor.engdb.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for FloatArrayProperty complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="FloatArrayProperty">
 *   &lt;complexContent>
 *     &lt;extension base="PropertyType">
 *       &lt;sequence>
 *         &lt;element name="Value" type="{http://www.w3.org/2001/XMLSchema}float" maxOccurs="unbounded" form="qualified"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FloatArrayProperty", propOrder = { "value" })
public class FloatArrayProperty extends PropertyType {

	// Each item becomes its own Value child element, in list order.
	@XmlElement(name = "Value", type = Float.class)
	protected List<Float> value;

	/**
	 * Default no-arg constructor
	 * 
	 */
	public FloatArrayProperty() {
		super();
	}

	/**
	 * Fully-initialising value constructor
	 * 
	 */
	public FloatArrayProperty(final String name,  final List<Float> value) {
		super(name);
		// The given list is kept by reference, so the caller and this property share it.
		this.value = value;
	}

	/**
	 * Gets the value of the value property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the value property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getValue().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Float }
	 * 
	 * 
	 */
	public List<Float> getValue() {
		// Created on first access, so the getter never returns null, and unmarshalled properties
		// without values give an empty list.
		if (value == null) {
			value = new ArrayList<Float>();
		}
		return this.value;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public FloatArrayProperty withValue(final Float... values) {
		// Ignores a null array; null items are still appended.
		if (values != null) {
			for (Float value: values) {
				getValue().add(value);
			}
		}
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public FloatArrayProperty withValue(final Collection<Float> values) {
		// Ignores a null collection; appends rather than replaces.
		if (values != null) {
			getValue().addAll(values);
		}
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	@Override
	public FloatArrayProperty withName(final String value) {
		setName(value);
		return this;
	}

}
