package de.melletor.pac.mapping.data;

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
 * Java class for SchemaItemRef complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SchemaItemRef", propOrder = {
    "sourceIndexes"
})
public class SchemaItemRef
{

    // No name is given, so each entry is written as a repeated element named after the field,
    // "sourceIndexes". Entries keep list order, and duplicates are kept.
    @XmlElement(type = Integer.class)
    protected List<Integer> sourceIndexes;
    // Three required attributes. Together, schemaId, schemaComponentId and schemaItemId locate one
    // item by its ids.
    @XmlAttribute(name = "SchemaId", required = true)
    protected String schemaId;
    @XmlAttribute(name = "SchemaComponentId", required = true)
    protected String schemaComponentId;
    @XmlAttribute(name = "SchemaItemId", required = true)
    protected String schemaItemId;

    public SchemaItemRef()
    {
        super();
    }

    // Keeps sourceIndexes by reference, not as a copy. Null is accepted because the getter creates
    // a list on demand.
    public SchemaItemRef(final List<Integer> sourceIndexes, final String schemaId, final String schemaComponentId, final String schemaItemId)
    {
        this.sourceIndexes = sourceIndexes;
        this.schemaId = schemaId;
        this.schemaComponentId = schemaComponentId;
        this.schemaItemId = schemaItemId;
    }

    /**
     * Gets the value of the sourceIndexes property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the sourceIndexes property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getSourceIndexes().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Integer }
     * 
     * 
     */
    public List<Integer> getSourceIndexes()
    {
        // Created on first read, so this getter never returns null. An empty list is written as no
        // sourceIndexes elements.
        if (sourceIndexes == null) {
            sourceIndexes = new ArrayList<Integer>();
        }
        return this.sourceIndexes;
    }

    /**
     * Gets the value of the schemaId property.
     * 
     */
    public String getSchemaId()
    {
        return schemaId;
    }

    /**
     * Sets the value of the schemaId property.
     * 
     */
    public void setSchemaId(String value)
    {
        this.schemaId = value;
    }

    /**
     * Gets the value of the schemaComponentId property.
     * 
     */
    public String getSchemaComponentId()
    {
        return schemaComponentId;
    }

    /**
     * Sets the value of the schemaComponentId property.
     * 
     */
    public void setSchemaComponentId(String value)
    {
        this.schemaComponentId = value;
    }

    /**
     * Gets the value of the schemaItemId property.
     * 
     */
    public String getSchemaItemId()
    {
        return schemaItemId;
    }

    /**
     * Sets the value of the schemaItemId property.
     * 
     */
    public void setSchemaItemId(String value)
    {
        this.schemaItemId = value;
    }

    // Appends in argument order and never replaces. A null array is ignored, but a null element is
    // still added to the list.
    public SchemaItemRef withSourceIndexes(Integer... values)
    {
        if (values!= null) {
            for (Integer value: values) {
                getSourceIndexes().add(value);
            }
        }
        return this;
    }

    // A null collection is a no-op. Otherwise every element, including duplicates, is appended.
    public SchemaItemRef withSourceIndexes(Collection<Integer> values)
    {
        if (values!= null) {
            getSourceIndexes().addAll(values);
        }
        return this;
    }

    public SchemaItemRef withSchemaId(String value)
    {
        setSchemaId(value);
        return this;
    }

    public SchemaItemRef withSchemaComponentId(String value)
    {
        setSchemaComponentId(value);
        return this;
    }

    public SchemaItemRef withSchemaItemId(String value)
    {
        setSchemaItemId(value);
        return this;
    }

}
