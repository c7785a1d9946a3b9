package de.melletor.pac.mapping.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SchemaItem complex type: one data point of a schema with its id, name, Java type
 * and unit.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SchemaItem")
@XmlSeeAlso({
    // JAXB learns these subclasses only through this list.
    SecsSchemaItem.class,
    ModbusSchemaItem.class,
    S7PlcSchemaItem.class,
    OpcUaSchemaItem.class
})
public class SchemaItem {

    @XmlAttribute(name = "Id", required = true)
    protected String id;
    @XmlAttribute(name = "Name", required = true)
    protected String name;
    @XmlAttribute(name = "Type")
    protected SchemaItemType type;
    @XmlAttribute(name = "Unit")
    protected String unit;

    public SchemaItem() {
        super();
    }

    public SchemaItem(String id, String name, SchemaItemType type, String unit) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.unit = unit;
    }

    /**
     * Gets the value of the id property.
     * 
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the name property.
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the type property.
     * 
     */
    public SchemaItemType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     */
    public void setType(SchemaItemType value) {
        this.type = value;
    }

    /**
     * Gets the value of the unit property.
     * 
     */
    public String getUnit() {
        return unit;
    }

    /**
     * Sets the value of the unit property.
     * 
     */
    public void setUnit(String value) {
        this.unit = value;
    }

    public SchemaItem withId(String value) {
        setId(value);
        return this;
    }

    public SchemaItem withName(String value) {
        setName(value);
        return this;
    }

    public SchemaItem withType(SchemaItemType value) {
        setType(value);
        return this;
    }

    public SchemaItem withUnit(String value) {
        setUnit(value);
        return this;
    }
}
