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
 * Java class for EntityType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="EntityType">
 *   &lt;complexContent>
 *     &lt;sequence>
 *       &lt;element ref="{}Property" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;element ref="{}Entity" maxOccurs="unbounded" minOccurs="0"/>
 *     &lt;/sequence>
 *     &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EntityType", propOrder = { "property", "entity" })
public class EntityType {

	// Marshalled before all child entities because of propOrder, whatever order items are added
	// in; subclasses of PropertyType are written with xsi:type.
	@XmlElement(name = "Property")
	protected List<PropertyType> property;
	// Nested entities make this a recursive structure, so the object graph must form a tree
	// without cycles.
	@XmlElement(name = "Entity")
	protected List<EntityType> entity;
	// Both name and type are optional attributes and may be null.
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "type")
	protected String type;

	/**
	 * Default no-arg constructor
	 * 
	 */
	public EntityType() {
		super();
	}

	/**
	 * Fully-initialising value constructor
	 * 
	 */
	public EntityType(final List<PropertyType> property, final List<EntityType> entity, final String name,
			final String type) {
		// Both lists are stored as given, not copied; a null list stays null until its getter
		// creates an empty one.
		this.property = property;
		this.entity = entity;
		this.name = name;
		this.type = type;
	}

	/**
	 * Gets the value of the property property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the property property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getProperty().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link PropertyType }
	 * 
	 * 
	 */
	public List<PropertyType> getProperty() {
		// Lazy creation gives callers an empty mutable list instead of null.
		if (property == null) {
			property = new ArrayList<PropertyType>();
		}
		return this.property;
	}

	/**
	 * Gets the value of the entity property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the entity property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getEntity().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link EntityType }
	 * 
	 * 
	 */
	public List<EntityType> getEntity() {
		// Same lazy creation as in getProperty.
		if (entity == null) {
			entity = new ArrayList<EntityType>();
		}
		return this.entity;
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
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setType(final String value) {
		this.type = value;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public EntityType withProperty(final PropertyType... values) {
		// A null array is ignored; null items are added as they are.
		if (values != null) {
			for (PropertyType value: values) {
				getProperty().add(value);
			}
		}
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public EntityType withProperty(final Collection<PropertyType> values) {
		// A null collection is ignored; items are appended and never replace the list.
		if (values != null) {
			getProperty().addAll(values);
		}
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public EntityType withEntity(final EntityType... values) {
		// Appends in argument order, which is the order the children are marshalled in.
		if (values != null) {
			for (EntityType value: values) {
				getEntity().add(value);
			}
		}
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public EntityType withEntity(final Collection<EntityType> values) {
		// A null collection is ignored; otherwise items are appended after existing children.
		if (values != null) {
			getEntity().addAll(values);
		}
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public EntityType withName(final String value) {
		setName(value);
		return this;
	}

	/**
	 * Generated method for fluent API usage.
	 * 
	 */
	public EntityType withType(final String value) {
		setType(value);
		return this;
	}

}
