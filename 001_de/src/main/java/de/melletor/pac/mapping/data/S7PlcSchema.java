/*
 * Schema subtype for S7 PLC mappings that adds no fields, so its only effect is the distinct XML
 * type name S7PlcSchema, which JAXB can resolve because Schema lists it in @XmlSeeAlso. The
 * overrides copy the base builder logic but return S7PlcSchema for chaining.
 */
package de.melletor.pac.mapping.data;

import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for S7PlcSchema complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "S7PlcSchema")
public class S7PlcSchema
    extends Schema
{

    public S7PlcSchema()
    {
        super();
    }

    public S7PlcSchema(List<SchemaComponent> schemaComponents, String id, String name)
    {
        super(schemaComponents, id, name);
    }

    /**
     * A null array changes nothing, and an empty one leaves the list field unset because
     * getSchemaComponents is never reached.
     */
    @Override
    public S7PlcSchema withSchemaComponents(SchemaComponent... values)
    {
        if (values!= null) {
            for (SchemaComponent value: values) {
                getSchemaComponents().add(value);
            }
        }
        return this;
    }

    @Override
    public S7PlcSchema withSchemaComponents(Collection<SchemaComponent> values)
    {
        if (values!= null) {
            getSchemaComponents().addAll(values);
        }
        return this;
    }

    @Override
    public S7PlcSchema withId(String value)
    {
        setId(value);
        return this;
    }

    @Override
    public S7PlcSchema withName(String value)
    {
        setName(value);
        return this;
    }

}
