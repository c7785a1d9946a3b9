package de.melletor.modbus.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for VariableConfiguration complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VariableConfiguration")
public class VariableConfiguration extends AbstractVariableConfiguration {

	/**
	 * AddressType is one of the four AddressType values. A missing AddressType leaves null, and a
	 * missing Address reads as 0. Address is an int with no range check here.
	 */
	@XmlAttribute(name = "AddressType", required = true)
	protected AddressType addressType;
	@XmlAttribute(name = "Address", required = true)
	protected int address;

	/**
	 * Gets the value of the addressType property.
	 * 
	 * @return possible object is {@link AddressType }
	 * 
	 */
	public AddressType getAddressType() {
		return addressType;
	}

	/**
	 * Sets the value of the addressType property.
	 * 
	 * @param value
	 *            allowed object is {@link AddressType }
	 * 
	 */
	public void setAddressType(final AddressType value) {
		this.addressType = value;
	}

	/**
	 * Gets the value of the address property.
	 * 
	 */
	public int getAddress() {
		return address;
	}

	/**
	 * Sets the value of the address property.
	 * 
	 */
	public void setAddress(final int value) {
		this.address = value;
	}

}
