package de.melletor.pac.mapping.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * One Modbus data point. All four Modbus settings are optional XML attributes and stay null when
 * absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ModbusSchemaItem")
public class ModbusSchemaItem
        extends SchemaItem {

    
    /**
     * Boxed, so an absent Address attribute can be told apart from address 0.
     */
    @XmlAttribute(name = "Address")
    protected Integer address;
    @XmlAttribute(name = "AddressType")
    protected ModbusAddressType addressType;
    /**
     * Null means not set. JAXB writes this field directly, so the default of 1 from getArraySize
     * is never written into the XML.
     */
    @XmlAttribute(name = "ArraySize")
    protected Short arraySize;
    @XmlAttribute(name = "ExternalType")
    protected ModbusExternalType externalType;

    /**
     * Constructs a new {@code ModbusSchemaItem}.
     */
    public ModbusSchemaItem() {
    }

    /**
     * Constructs a new {@code ModbusSchemaItem}.
     */
    public ModbusSchemaItem(String id, String name, SchemaItemType type, String unit, Integer address, ModbusAddressType addressType, Short arraySize, ModbusExternalType externalType) {
        // Arguments are stored unchecked. A null arraySize falls back to 1 in the getter.
        super(id, name, type, unit);
        this.address = address;
        this.addressType = addressType;
        this.arraySize = arraySize;
        this.externalType = externalType;
    }

    /**
     * Gets the value of the address property.
     *
     * @return possible object is {@link Integer }
     *
     */
    public Integer getAddress() {
        return address;
    }

    /**
     * Sets the value of the address property.
     *
     * @param value allowed object is {@link Integer }
     *
     */
    public void setAddress(Integer value) {
        this.address = value;
    }

    /**
     * Gets the value of the addressType property.
     *
     * @return possible object is {@link ModbusAddressType }
     *
     */
    public ModbusAddressType getAddressType() {
        return addressType;
    }

    /**
     * Sets the value of the addressType property.
     *
     * @param value allowed object is {@link ModbusAddressType }
     *
     */
    public void setAddressType(ModbusAddressType value) {
        this.addressType = value;
    }

    /**
     * Gets the value of the arraySize property.
     *
     * @return the array size, or 1 if it is not set.
     *
     */
    public short getArraySize() {
        // An absent size reads as 1, so this getter cannot tell an unset size from an explicit 1.
        if (arraySize == null) {
            return (short) 1;
        } else {
            // Unboxed to short. Any stored value, including zero or a negative, is returned
            // unchanged.
            return arraySize;
        }
    }

    /**
     * Sets the value of the arraySize property.
     *
     * @param value allowed object is {@link Short }
     *
     */
    public void setArraySize(Short value) {
        // Passing null restores the default of 1 as seen by getArraySize, and the attribute is
        // then left out of the XML.
        this.arraySize = value;
    }

    /**
     * Gets the value of the externalType property.
     *
     * @return possible object is {@link ModbusExternalType }
     *
     */
    public ModbusExternalType getExternalType() {
        return externalType;
    }

    /**
     * Sets the value of the externalType property.
     *
     * @param value allowed object is {@link ModbusExternalType }
     *
     */
    public void setExternalType(ModbusExternalType value) {
        this.externalType = value;
    }
    
    /**
     * Sets and returns {@code this}.
     * @param value the address.
     * @return The modified object.
     */
    public ModbusSchemaItem withAddress(Integer value) {
        setAddress(value);
        return this;
    }
    
    /**
     * Sets and returns {@code this}.
     * @param value the address type.
     * @return The modified object.
     */
    public ModbusSchemaItem withAddressType(ModbusAddressType value) {
        setAddressType(value);
        return this;
    }
    
    /**
     * Sets and returns {@code this}.
     * @param value the array size.
     * @return The modified object.
     */
    public ModbusSchemaItem withArraySize(Short value) {
        // Same as setArraySize: null falls back to 1 when read.
        setArraySize(value);
        return this;
    }
    
    /**
     * Sets and returns {@code this}.
     * @param value the external type.
     * @return The modified object.
     */
    public ModbusSchemaItem withExternalType(ModbusExternalType value) {
        setExternalType(value);
        return this;
    }

    /**
     * Sets and returns {@code this}.
     * @param value the ID.
     * @return The modified object.
     */
    @Override
    public ModbusSchemaItem withId(String value) {
        setId(value);
        return this;
    }

    /**
     * Sets and returns {@code this}.
     * @param value the name.
     * @return The modified object.
     */
    @Override
    public ModbusSchemaItem withName(String value) {
        setName(value);
        return this;
    }

    /**
     * Sets and returns {@code this}.
     * @param value the type.
     * @return The modified object.
     */
    @Override
    public ModbusSchemaItem withType(SchemaItemType value) {
        setType(value);
        return this;
    }

    /**
     * Sets and returns {@code this}.
     * @param value the unit.
     * @return The modified object.
     */
    @Override
    public ModbusSchemaItem withUnit(String value) {
        setUnit(value);
        return this;
    }
}
