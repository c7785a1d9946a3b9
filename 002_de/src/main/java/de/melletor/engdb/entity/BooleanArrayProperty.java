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
 * Java class for BooleanArrayProperty complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="BooleanArrayProperty">
 *   &lt;complexContent>
 *     &lt;extension base="PropertyType">
 *       &lt;sequence>
 *         &lt;element name="Value" type="{http://www.w3.org/2001/XMLSchema}boolean" maxOccurs="unbounded" form="qualified"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BooleanArrayProperty", propOrder = { "value" })
public class BooleanArrayProperty extends PropertyType {

	// Each list item marshals as its own Value child element, unlike BooleanProperty, which uses a
	// single attribute.
	@XmlElement(name = "Value", type = Boolean.class)
	protected List<Boolean> value;

	/**
	 * Default no-arg constructor
	 * 
	 */
	public BooleanArrayProperty() {
		super();
	}

	/**
	 * Fully-initialising value constructor
	 * 
	 */
	public BooleanArrayProperty(final String name,  final List<Boolean> value) {
		super(name);
		// The caller's list is stored, not copied, so later changes to it show up here.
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
	 * Objects of the following type(s) are allowed in the list {@link Boolean }
	 * 
	 * 
	 */
	public List<Boolean> getValue() {
		// Created on first access, so a property unmarshalled without any Value elements still
		// yields an empty list, never null.
		if (value == null) {
			value = new ArrayList<Boolean>();
		}
		return this.value;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public BooleanArrayProperty withValue(final Boolean... values) {
		// A null array is ignored; null items inside it are added as they are.
		if (values != null) {
			for (Boolean value: values) {
				getValue().add(value);
			}
		}
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public BooleanArrayProperty withValue(final Collection<Boolean> values) {
		// A null collection is ignored; items are appended to any existing values.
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
	public BooleanArrayProperty withName(final String value) {
		setName(value);
		return this;
	}

}
