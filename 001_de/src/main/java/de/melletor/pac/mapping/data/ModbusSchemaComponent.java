package de.melletor.pac.mapping.data;

import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Adds no fields. The overrides only narrow the return type, so chained calls stay on
 * ModbusSchemaComponent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ModbusSchemaComponent")
public class ModbusSchemaComponent
    extends SchemaComponent
{

    /**
     * Constructs a new {@code ModbusSchemaComponent}.
     */
    public ModbusSchemaComponent() {
    }

    /**
     * Constructs a new {@code ModbusSchemaComponent}.
     */
    public ModbusSchemaComponent(List<SchemaItem> schemaItems, String id, String name) {
        super(schemaItems, id, name);
    }

    /**
     * Appends the given items in order after any existing ones. A null array leaves the list
     * unchanged, while null entries are added.
     */
    @Override
    public ModbusSchemaComponent withSchemaItems(SchemaItem... value) {
        if (value != null) {
            for (SchemaItem si : value) {
                getSchemaItems().add(si);
            }
        }
        return this;
    }

    /**
     * Adds and returns {@code this}.
     * @param value the collection of schema items.
     * @return This object.
     */
    @Override
    public ModbusSchemaComponent withSchemaItems(Collection<SchemaItem> value) {
        // A null collection is skipped rather than passed to addAll, which would throw.
        if(value!=null) {
            getSchemaItems().addAll(value);
        }
        return this;
    }

    /**
     * Sets and returns {@code this}.
     * @param value The ID.
     * @return This object.
     */
    @Override
    public ModbusSchemaComponent withId(String value) {
        setId(value);
        return this;
    }

    /**
     * Sets and returns {@code this}.
     * @param value The name.
     * @return This object.
     */
    @Override
    public ModbusSchemaComponent withName(String value) {
        setName(value);
        return this;
    }

}
