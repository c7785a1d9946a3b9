/*
 * Schema item for an S7 PLC value, adding Address, Length, Index and an S7PlcExternalTypes
 * ExternalType as XML attributes on top of the inherited id, name, type and unit. The
 * eight-argument constructor hands the first four to SchemaItem and keeps the rest here. JAXB
 * binds the fields directly, and the external type is written using the enum's XML value; for
 * example S_7_STRING appears as S7String. The with-methods call the matching setter and return
 * this item so they chain.
 */
package de.melletor.pac.mapping.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "S7PlcSchemaItem")
public class S7PlcSchemaItem
    extends SchemaItem
{

    /**
     * All four attributes are optional and boxed, so null means the attribute is absent rather
     * than zero.
     */
    @XmlAttribute(name = "Address")
    protected Integer address;
    @XmlAttribute(name = "Length")
    protected Integer length;
    @XmlAttribute(name = "Index")
    protected Integer index;
    @XmlAttribute(name = "ExternalType")
    protected S7PlcExternalTypes externalType;

    public S7PlcSchemaItem()
    {
        super();
    }

    /**
     * After unit come address, length, index and external type in that order; the first three are
     * all Integer, so the compiler will not catch them being swapped.
     */
    public S7PlcSchemaItem(final String id, final String name, final SchemaItemType type, final String unit, final Integer address, final Integer length, final Integer index, final S7PlcExternalTypes externalType)
    {
        super(id, name, type, unit);
        this.address = address;
        this.length = length;
        this.index = index;
        this.externalType = externalType;
    }

    /**
     * Gets the value of the address property.
     * 
     */
    public Integer getAddress()
    {
        return address;
    }

    /**
     * Sets the value of the address property.
     * 
     */
    public void setAddress(Integer value)
    {
        this.address = value;
    }

    /**
     * Gets the value of the length property.
     * 
     */
    public Integer getLength()
    {
        return length;
    }

    /**
     * Sets the value of the length property.
     * 
     */
    public void setLength(Integer value)
    {
        this.length = value;
    }

    /**
     * Gets the value of the index property.
     * 
     */
    public Integer getIndex()
    {
        return index;
    }

    /**
     * Sets the value of the index property.
     * 
     */
    public void setIndex(Integer value)
    {
        this.index = value;
    }

    /**
     * Gets the value of the externalType property.
     */
    public S7PlcExternalTypes getExternalType() {
        return externalType;
    }

    /**
     * Sets the value of the externalType property.
     */
    public void setExternalType(S7PlcExternalTypes value) {
        this.externalType = value;
    }

    /**
     * No range check is made; any Integer, including null or a negative number, is stored as
     * given.
     */
    public S7PlcSchemaItem withAddress(Integer value)
    {
        setAddress(value);
        return this;
    }

    public S7PlcSchemaItem withLength(Integer value)
    {
        setLength(value);
        return this;
    }

    public S7PlcSchemaItem withIndex(Integer value)
    {
        setIndex(value);
        return this;
    }

    public S7PlcSchemaItem withExternalType(S7PlcExternalTypes value)
    {
        setExternalType(value);
        return this;
    }

    @Override
    public S7PlcSchemaItem withId(String value)
    {
        setId(value);
        return this;
    }

    @Override
    public S7PlcSchemaItem withName(String value)
    {
        setName(value);
        return this;
    }
    
    @Override
    public S7PlcSchemaItem withType(SchemaItemType value)
    {
        setType(value);
        return this;
    }

    @Override
    public S7PlcSchemaItem withUnit(String value)
    {
        setUnit(value);
        return this;
    }

}
