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
 * Java class for ByteArrayProperty complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ByteArrayProperty">
 *   &lt;complexContent>
 *     &lt;extension base="PropertyType">
 *       &lt;sequence>
 *         &lt;element name="Value" type="{http://www.w3.org/2001/XMLSchema}byte" maxOccurs="unbounded" form="qualified"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ByteArrayProperty", propOrder = { "value" })
public class ByteArrayProperty extends PropertyType {

	// Values marshal as repeated Value child elements, one per list item, in list order.
	@XmlElement(name = "Value", type = Byte.class)
	protected List<Byte> value;

	/**
	 * Default no-arg constructor
	 * 
	 */
	public ByteArrayProperty() {
		super();
	}

	/**
	 * Fully-initialising value constructor
	 * 
	 */
	public ByteArrayProperty(final String name,  final List<Byte> value) {
		super(name);
		// Keeps a reference to the caller's list rather than a copy.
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
	 * Objects of the following type(s) are allowed in the list {@link Byte }
	 * 
	 * 
	 */
	public List<Byte> getValue() {
		// Lazily created so callers can add items without a null check, even after unmarshalling
		// XML with no Value elements.
		if (value == null) {
			value = new ArrayList<Byte>();
		}
		return this.value;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public ByteArrayProperty withValue(final Byte... values) {
		// A null array is skipped; each item, including a null one, is appended.
		if (values != null) {
			for (Byte value: values) {
				getValue().add(value);
			}
		}
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public ByteArrayProperty withValue(final Collection<Byte> values) {
		// A null collection is skipped; otherwise items are appended and never replace existing
		// ones.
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
	public ByteArrayProperty withName(final String value) {
		setName(value);
		return this;
	}

}
