/*
 * Schema item variant that carries an OpcUaExternalType as the ExternalType XML attribute,
 * alongside the id, name, type and unit passed to the four-argument super constructor. JAXB reads
 * and writes the field directly under FIELD access. The overridden with-methods delegate to the
 * inherited setters and return this subclass, so fluent chains keep the OPC UA type.
 */
package de.melletor.pac.mapping.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OpcUaSchemaItem")
public class OpcUaSchemaItem
    extends SchemaItem
{

    /**
     * Optional attribute; a null value is omitted when marshalled.
     */
    @XmlAttribute(name = "ExternalType")
    protected OpcUaExternalType externalType;

    public OpcUaSchemaItem()
    {
        super();
    }

    /**
     * Argument order matters: id, name, type and unit go to SchemaItem, and only the last one is
     * kept here.
     */
    public OpcUaSchemaItem(final String id, final String name, final SchemaItemType type, final String unit, final OpcUaExternalType externalType)
    {
        super(id, name, type, unit);
        this.externalType = externalType;
    }

    /**
     * Gets the value of the externalType property.
     * 
     */
    public OpcUaExternalType getExternalType()
    {
        return externalType;
    }

    /**
     * Sets the value of the externalType property.
     * 
     */
    public void setExternalType(OpcUaExternalType value)
    {
        this.externalType = value;
    }

    public OpcUaSchemaItem withExternalType(OpcUaExternalType value)
    {
        setExternalType(value);
        return this;
    }

    @Override
    public OpcUaSchemaItem withId(String value)
    {
        setId(value);
        return this;
    }

    @Override
    public OpcUaSchemaItem withName(String value)
    {
        setName(value);
        return this;
    }
    
    @Override
    public OpcUaSchemaItem withType(SchemaItemType value)
    {
        setType(value);
        return this;
    }

    @Override
    public OpcUaSchemaItem withUnit(String value)
    {
        setUnit(value);
        return this;
    }

}
