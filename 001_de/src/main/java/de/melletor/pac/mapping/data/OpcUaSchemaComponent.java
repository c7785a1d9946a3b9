/*
 * A JAXB-bound schema component that adds an optional Namespace XML attribute to the base
 * component's id, name and item list. Fields are bound directly because of FIELD access, so the
 * getters and setters play no part in marshalling. The fluent with-methods override the base
 * versions only to return this subtype, so a chain such as withId(...).withNamespace(...) keeps
 * compiling.
 */
package de.melletor.pac.mapping.data;

import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for OpcUaSchemaComponent complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OpcUaSchemaComponent")
public class OpcUaSchemaComponent
    extends SchemaComponent
{

    /**
     * Not marked required, so a null namespace is left out of the XML.
     */
    @XmlAttribute(name = "Namespace")
    protected String namespace;

    public OpcUaSchemaComponent()
    {
        super();
    }

    /**
     * The item list is stored by reference, so later additions through withSchemaItems also show
     * up in the caller's list; a null list is replaced lazily on first access.
     */
    public OpcUaSchemaComponent(final List<SchemaItem> schemaItems, final String id, final String name, final String namespace)
    {
        super(schemaItems, id, name);
        this.namespace = namespace;
    }

    /**
     * Gets the value of the namespace property.
     * 
     */
    public String getNamespace()
    {
        return namespace;
    }

    /**
     * Sets the value of the namespace property.
     * 
     */
    public void setNamespace(String value)
    {
        this.namespace = value;
    }

    public OpcUaSchemaComponent withNamespace(String value)
    {
        setNamespace(value);
        return this;
    }

    /**
     * A null array is ignored, but null elements inside a non-null array are added as they are.
     */
    @Override
    public OpcUaSchemaComponent withSchemaItems(SchemaItem... values)
    {
        if (values!= null) {
            for (SchemaItem value: values) {
                getSchemaItems().add(value);
            }
        }
        return this;
    }

    @Override
    public OpcUaSchemaComponent withSchemaItems(Collection<SchemaItem> values)
    {
        if (values!= null) {
            getSchemaItems().addAll(values);
        }
        return this;
    }

    @Override
    public OpcUaSchemaComponent withId(String value)
    {
        setId(value);
        return this;
    }

    @Override
    public OpcUaSchemaComponent withName(String value)
    {
        setName(value);
        return this;
    }

}
