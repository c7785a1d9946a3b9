package de.melletor.modbus.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for VariableOMPConfiguration complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VariableOMPConfiguration")
public class VariableOMPConfiguration extends AbstractVariableConfiguration {

	/**
	 * All five attributes are required, but only schema validation enforces that. A missing short
	 * reads as 0 and a missing ServiceType as null. Name, ModbusType, ArraySize, SlaveID and
	 * PollVar come from AbstractVariableConfiguration.
	 */
	@XmlAttribute(name = "ClassID", required = true)
	protected short classID;
	@XmlAttribute(name = "InstanceNo", required = true)
	protected short instanceNo;
	/**
	 * These values are signed shorts and must fit -32768 to 32767.
	 */
	@XmlAttribute(name = "ServiceCode", required = true)
	protected short serviceCode;
	@XmlAttribute(name = "ServiceType", required = true)
	protected ServiceType serviceType;
	@XmlAttribute(name = "AttributeID", required = true)
	protected short attributeID;

	/**
	 * Gets the value of the classID property.
	 * 
	 */
	public short getClassID() {
		return classID;
	}

	/**
	 * Sets the value of the classID property.
	 * 
	 */
	public void setClassID(final short value) {
		this.classID = value;
	}

	/**
	 * Gets the value of the instanceNo property.
	 * 
	 */
	public short getInstanceNo() {
		return instanceNo;
	}

	/**
	 * Sets the value of the instanceNo property.
	 * 
	 */
	public void setInstanceNo(final short value) {
		this.instanceNo = value;
	}

	/**
	 * Gets the value of the serviceCode property.
	 * 
	 */
	public short getServiceCode() {
		return serviceCode;
	}

	/**
	 * Sets the value of the serviceCode property.
	 * 
	 */
	public void setServiceCode(final short value) {
		this.serviceCode = value;
	}

	/**
	 * Gets the value of the serviceType property.
	 * 
	 * @return possible object is {@link ServiceType }
	 * 
	 */
	public ServiceType getServiceType() {
		return serviceType;
	}

	/**
	 * Sets the value of the serviceType property.
	 * 
	 * @param value
	 *            allowed object is {@link ServiceType }
	 * 
	 */
	public void setServiceType(final ServiceType value) {
		this.serviceType = value;
	}

	/**
	 * Gets the value of the attributeID property.
	 * 
	 */
	public short getAttributeID() {
		return attributeID;
	}

	/**
	 * Sets the value of the attributeID property.
	 * 
	 */
	public void setAttributeID(final short value) {
		this.attributeID = value;
	}

}
