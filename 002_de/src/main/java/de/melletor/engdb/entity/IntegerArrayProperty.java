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
 * Java class for IntegerArrayProperty complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="IntegerArrayProperty">
 *   &lt;complexContent>
 *     &lt;extension base="PropertyType">
 *       &lt;sequence>
 *         &lt;element name="Value" type="{http://www.w3.org/2001/XMLSchema}int" maxOccurs="unbounded" form="qualified"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IntegerArrayProperty", propOrder = { "value" })
public class IntegerArrayProperty extends PropertyType {

	// Each Integer is written as its own Value element; the schema type is xs:int, which matches
	// the Java int range.
	@XmlElement(name = "Value", type = Integer.class)
	protected List<Integer> value;

	/**
	 * Default no-arg constructor
	 * 
	 */
	public IntegerArrayProperty() {
		super();
	}

	/**
	 * Fully-initialising value constructor
	 * 
	 */
	public IntegerArrayProperty(final String name,  final List<Integer> value) {
		super(name);
		// The caller's list is stored directly, not copied.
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
	 * Objects of the following type(s) are allowed in the list
	 * {@link Integer }
	 * 
	 * 
	 */
	public List<Integer> getValue() {
		// Lazy creation means this never returns null, even when no Value element was read.
		if (value == null) {
			value = new ArrayList<Integer>();
		}
		return this.value;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public IntegerArrayProperty withValue(final Integer... values) {
		// A null array adds nothing; null items inside it are added.
		if (values != null) {
			for (Integer value: values) {
				getValue().add(value);
			}
		}
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public IntegerArrayProperty withValue(final Collection<Integer> values) {
		// A null collection adds nothing; existing values are kept and the new ones follow.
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
	public IntegerArrayProperty withName(final String value) {
		setName(value);
		return this;
	}

}
