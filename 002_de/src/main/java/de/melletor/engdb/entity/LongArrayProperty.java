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
 * Java class for LongArrayProperty complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="LongArrayProperty">
 *   &lt;complexContent>
 *     &lt;extension base="PropertyType">
 *       &lt;sequence>
 *         &lt;element name="Value" type="{http://www.w3.org/2001/XMLSchema}long" maxOccurs="unbounded" form="qualified"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LongArrayProperty", propOrder = { "value" })
public class LongArrayProperty extends PropertyType {

	// One Value element per item, in list order, as xs:long.
	@XmlElement(name = "Value", type = Long.class)
	protected List<Long> value;

	/**
	 * Default no-arg constructor
	 * 
	 */
	public LongArrayProperty() {
		super();
	}

	/**
	 * Fully-initialising value constructor
	 * 
	 */
	public LongArrayProperty(final String name,  final List<Long> value) {
		super(name);
		// Stored by reference, so the caller's changes to the list show up here.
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
	 * Objects of the following type(s) are allowed in the list {@link Long }
	 * 
	 * 
	 */
	public List<Long> getValue() {
		// Created on demand, so the result is never null, including after unmarshalling XML
		// without Value elements.
		if (value == null) {
			value = new ArrayList<Long>();
		}
		return this.value;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public LongArrayProperty withValue(final Long... values) {
		// A null array is ignored; null items are appended unchanged.
		if (values != null) {
			for (Long value: values) {
				getValue().add(value);
			}
		}
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public LongArrayProperty withValue(final Collection<Long> values) {
		// A null collection is ignored; new items follow existing ones.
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
	public LongArrayProperty withName(final String value) {
		setName(value);
		return this;
	}

}
