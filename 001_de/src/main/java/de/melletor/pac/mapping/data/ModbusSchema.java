package de.melletor.pac.mapping.data;

import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Adds no fields of its own. Being a distinct XML type lets it be told apart from other entries in
 * a Schema list, and its overrides return ModbusSchema for chaining.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ModbusSchema")
public class ModbusSchema
    extends Schema
{

    /**
     * Constructs a new {@code ModbusSchema}.
     */
    public ModbusSchema() {
    }

    /**
     * Constructs a new {@code ModbusSchema}.
     */
    public ModbusSchema(List<SchemaComponent> schemaComponents, String id, String name) {
        // The component list is passed on as given, and no copy is made here.
        super(schemaComponents, id, name);
    }

    /**
     * Adds and returns {@code this}.
     * @param value the array of schema components.
     * @return This object.
     */
    @Override
    public ModbusSchema withSchemaComponents(SchemaComponent... value) {
        // Appends through the inherited getter. A null array is ignored, and null entries are
        // added.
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
    public ModbusSchema withSchemaComponents(Collection<SchemaComponent> value) {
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
    public ModbusSchema withId(String value) {
        setId(value);
        return this;
    }

    /**
     * Sets and returns {@code this}.
     * @param value the name.
     * @return This object.
     */
    @Override
    public ModbusSchema withName(String value) {
        setName(value);
        return this;
    }

}
