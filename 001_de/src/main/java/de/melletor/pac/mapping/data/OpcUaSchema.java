package de.melletor.pac.mapping.data;

import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Adds no fields. As a separate XML type it can be told apart from other Schema entries, and its
 * overrides return OpcUaSchema so chained calls keep this type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OpcUaSchema")
public class OpcUaSchema
    extends Schema
{
    /**
     * Constructs a new {@code OpcUaSchema}.
     */
    public OpcUaSchema() {
    }

    /**
     * Constructs a new {@code OpcUaSchema}.
     */
    public OpcUaSchema(List<SchemaComponent> schemaComponents, String id, String name) {
        // Components are passed to the base constructor as given, without copying here.
        super(schemaComponents, id, name);
    }

    /**
     * Adds and returns {@code this}.
     * @param value the array of schema components.
     * @return This object.
     */
    @Override
    public OpcUaSchema withSchemaComponents(SchemaComponent... value) {
        // Appends in array order. A null array is ignored, and null entries are added.
        if (value != null) {
            for (SchemaComponent sc : value) {
                getSchemaComponents().add(sc);
            }
        }
        return this;
    }

    /**
     * Adds and returns {@code this}.
     * @param value the collection of schema components.
     * @return This object.
     */
    @Override
    public OpcUaSchema withSchemaComponents(Collection<SchemaComponent> value) {
        // A null collection is skipped rather than passed to addAll, which rejects null.
        if(value!=null) {
            getSchemaComponents().addAll(value);
        }
        return this;
    }

    /**
     * Sets and returns {@code this}.
     * @param value the ID.
     * @return This object.
     */
    @Override
    public OpcUaSchema withId(String value) {
        setId(value);
        return this;
    }

    /**
     * Sets and returns {@code this}.
     * @param value the name.
     * @return This object.
     */
    @Override
    public OpcUaSchema withName(String value) {
        setName(value);
        return this;
    }

}
