package de.melletor.pac.mapping.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Schema complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Schema", propOrder = {
    "schemaComponents"
})
@XmlSeeAlso({
    // JAXB learns these subclasses only through this list. A new schema subclass that is not added
    // here cannot be read back as its own type.
    ModbusSchema.class,
    S7PlcSchema.class,
    OpcUaSchema.class,
    SecsSchema.class
})
public class Schema {

    // Each entry becomes a separate "SchemaComponent" element with no wrapper element. List order
    // is the document order.
    @XmlElement(name = "SchemaComponent")
    protected List<SchemaComponent> schemaComponents;
    // Marked required in the XML mapping, but the Java field itself can still be null.
    @XmlAttribute(name = "Id", required = true)
    protected String id;
    @XmlAttribute(name = "Name", required = true)
    protected String name;

    public Schema() {
        super();
    }
    
    // Keeps the given list by reference. Null is accepted because the getter creates a list later.
    // If an unmodifiable list is passed, the with-methods throw UnsupportedOperationException.
    public Schema(List<SchemaComponent> schemaComponents, String id, String name) {
        this.schemaComponents = schemaComponents;
        this.id = id;
        this.name = name;
    }

    /**
     * Gets the value of the schemaComponents property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the schemaComponent property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getSchemaComponents().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SchemaComponent }
     * {@link ModbusSchemaComponent }
     * {@link SecsSchemaComponent }
     * {@link OpcUaSchemaComponent }
     * {@link S7PlcSchemaComponent }
     * 
     * 
     */
    public List<SchemaComponent> getSchemaComponents() {
        // The empty list is created on first read, not in the constructor, so this getter never
        // returns null.
        if (schemaComponents == null) {
            schemaComponents = new ArrayList<>();
        }
        return this.schemaComponents;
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

    // Appends and never replaces. A null array is a no-op, but null elements are added.
    public Schema withSchemaComponents(SchemaComponent... values)
    {
        if (values!= null) {
            for (SchemaComponent value: values) {
                getSchemaComponents().add(value);
            }
        }
        return this;
    }

    // A null collection is a no-op. The items are appended in iteration order.
    public Schema withSchemaComponents(Collection<SchemaComponent> values)
    {
        if (values!= null) {
            getSchemaComponents().addAll(values);
        }
        return this;
    }

    public Schema withId(String value)
    {
        setId(value);
        return this;
    }

    public Schema withName(String value)
    {
        setName(value);
        return this;
    }

}
