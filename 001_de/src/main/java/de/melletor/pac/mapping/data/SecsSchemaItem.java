/*
 * Schema item for SECS data that adds a Vid attribute to the inherited id, name, type and unit.
 * The five-argument constructor passes the first four to SchemaItem and stores vid here, and each
 * with-method sets one value and returns this item so they chain.
 */
package de.melletor.pac.mapping.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SecsSchemaItem")
public class SecsSchemaItem
    extends SchemaItem
{

    /**
     * Boxed Long so a missing Vid stays null instead of 0, and values beyond the int range fit.
     */
    @XmlAttribute(name = "Vid")
    protected Long vid;

    public SecsSchemaItem()
    {
        super();
    }

    public SecsSchemaItem(final String id, final String name, final SchemaItemType type, final String unit, final Long vid) {
        super(id, name, type, unit);
        this.vid = vid;
    }

    /**
     * Gets the value of the vid property.
     * 
     */
    public Long getVid() {
        return vid;
    }

    /**
     * Sets the value of the vid property.
     * 
     */
    public void setVid(Long value) {
        this.vid = value;
    }

    public SecsSchemaItem withVid(Long value)
    {
        setVid(value);
        return this;
    }

    @Override
    public SecsSchemaItem withId(String value)
    {
        setId(value);
        return this;
    }

    @Override
    public SecsSchemaItem withName(String value)
    {
        setName(value);
        return this;
    }
    
    @Override
    public SecsSchemaItem withType(SchemaItemType value)
    {
        setType(value);
        return this;
    }

    @Override
    public SecsSchemaItem withUnit(String value)
    {
        setUnit(value);
        return this;
    }

}
