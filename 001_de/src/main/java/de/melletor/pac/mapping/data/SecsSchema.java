/*
 * Schema subtype used for SECS mappings that adds no state of its own; it only gives the XML a
 * distinct SecsSchema type name, which Schema registers through @XmlSeeAlso. The overridden
 * builders repeat the base logic while returning SecsSchema, so chains keep the subtype.
 */
package de.melletor.pac.mapping.data;

import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SecsSchema complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SecsSchema")
public class SecsSchema
    extends Schema
{

    public SecsSchema()
    {
        super();
    }

    /**
     * The component list is kept by reference, not copied, so the caller and this schema share one
     * list.
     */
    public SecsSchema(List<SchemaComponent> schemaComponents, String id, String name)
    {
        super(schemaComponents, id, name);
    }

    @Override
    public SecsSchema withSchemaComponents(SchemaComponent... values)
    {
        if (values!= null) {
            for (SchemaComponent value: values) {
                getSchemaComponents().add(value);
            }
        }
        return this;
    }

    @Override
    public SecsSchema withSchemaComponents(Collection<SchemaComponent> values)
    {
        if (values!= null) {
            getSchemaComponents().addAll(values);
        }
        return this;
    }

    @Override
    public SecsSchema withId(String value)
    {
        setId(value);
        return this;
    }

    @Override
    public SecsSchema withName(String value)
    {
        setName(value);
        return this;
    }

}
