/*
 * Schema component for an S7 PLC that records a Datablock number as an XML attribute next to the
 * inherited id, name and item list. Under FIELD access JAXB binds the datablock field itself. Each
 * with-method either sets one value or appends items, then returns this same object typed as
 * S7PlcSchemaComponent, so calls can be chained in any order.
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
 * Java class for S7PlcSchemaComponent complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "S7PlcSchemaComponent")
public class S7PlcSchemaComponent
    extends SchemaComponent
{

    /**
     * Boxed Integer so an unset datablock stays null and is not written.
     */
    @XmlAttribute(name = "Datablock")
    protected Integer datablock;

    public S7PlcSchemaComponent()
    {
        super();
    }

    public S7PlcSchemaComponent(List<SchemaItem> schemaItems, String id, String name, Integer datablock)
    {
        super(schemaItems, id, name);
        this.datablock = datablock;
    }

    /**
     * Gets the value of the datablock property.
     * 
     */
    public Integer getDatablock()
    {
        return datablock;
    }

    /**
     * Sets the value of the datablock property.
     * 
     */
    public void setDatablock(Integer value)
    {
        this.datablock = value;
    }

    public S7PlcSchemaComponent withDatablock(Integer value)
    {
        setDatablock(value);
        return this;
    }

    @Override
    public S7PlcSchemaComponent withSchemaItems(SchemaItem... values)
    {
        if (values!= null) {
            for (SchemaItem value: values) {
                getSchemaItems().add(value);
            }
        }
        return this;
    }

    /**
     * Unlike the varargs form, a non-null empty collection still creates the item list through
     * getSchemaItems. Example: a component holding two items, given a list of three, ends with
     * five in that order.
     */
    @Override
    public S7PlcSchemaComponent withSchemaItems(Collection<SchemaItem> values)
    {
        if (values!= null) {
            getSchemaItems().addAll(values);
        }
        return this;
    }

    @Override
    public S7PlcSchemaComponent withId(String value)
    {
        setId(value);
        return this;
    }

    @Override
    public S7PlcSchemaComponent withName(String value)
    {
        setName(value);
        return this;
    }

}
