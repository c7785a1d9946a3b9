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
 * Java class for SchemaComponent complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SchemaComponent", propOrder = {
    "schemaItems"
})
@XmlSeeAlso({
    // JAXB learns these subclasses only through this list. A new component subclass must be added
    // here to be read back as its own type.
    OpcUaSchemaComponent.class,
    SecsSchemaComponent.class,
    ModbusSchemaComponent.class,
    S7PlcSchemaComponent.class
})
public class SchemaComponent {

    // Each entry becomes a separate "SchemaItem" element with no wrapper element, in list order.
    @XmlElement(name = "SchemaItem")
    protected List<SchemaItem> schemaItems;
    // Marked required in the XML mapping, but the field can still be null in Java.
    @XmlAttribute(name = "Id", required = true)
    protected String id;
    @XmlAttribute(name = "Name", required = true)
    protected String name;

    public SchemaComponent() {
        super();
    }

    // Keeps the given list by reference, so the caller and this object share it. Null is accepted
    // because the getter fills it in.
    public SchemaComponent(List<SchemaItem> schemaItems, String id, String name) {
        this.schemaItems = schemaItems;
        this.id = id;
        this.name = name;
    }

    /**
     * Gets the value of the schemaItems property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the schemaItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getSchemaItems().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link SchemaItem }
     * 
     * 
     */
    public List<SchemaItem> getSchemaItems() {
        // Created on first read, so this getter never returns null. An unmodifiable list passed to
        // the constructor makes add calls here throw.
        if (schemaItems == null) {
            schemaItems = new ArrayList<>();
        }
        return this.schemaItems;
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

    // Appends to the existing items. A null array is ignored, but null elements are added.
    public SchemaComponent withSchemaItems(SchemaItem... values)
    {
        if (values!= null) {
            for (SchemaItem value: values) {
                getSchemaItems().add(value);
            }
        }
        return this;
    }

    // A null collection is a no-op. Items are appended in iteration order.
    public SchemaComponent withSchemaItems(Collection<SchemaItem> values)
    {
        if (values!= null) {
            getSchemaItems().addAll(values);
        }
        return this;
    }

    public SchemaComponent withId(String value)
    {
        setId(value);
        return this;
    }

    public SchemaComponent withName(String value)
    {
        setName(value);
        return this;
    }

}
