package de.melletor.modbus.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "SlaveSettings")
public class SlaveSettings {

	/**
	 * Name is normalized on unmarshal, so tabs and line breaks become spaces.
	 */
	@XmlAttribute(name = "Name", required = true)
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	@XmlSchemaType(name = "normalizedString")
	protected String name;
	/**
	 * A missing SlaveID reads as 0, since "required" is not enforced without schema validation.
	 */
	@XmlAttribute(name = "SlaveID", required = true)
	protected short slaveID;
	@XmlAttribute(name = "Endian", required = true)
	protected Endian endian;
	/**
	 * Boxed and optional, so null means the attribute was absent.
	 */
	@XmlAttribute(name = "StartAddressZero")
	protected Boolean startAddressZero;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(final String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the slaveID property.
	 * 
	 */
	public short getSlaveID() {
		return slaveID;
	}

	/**
	 * Sets the value of the slaveID property.
	 * 
	 */
	public void setSlaveID(final short value) {
		this.slaveID = value;
	}

	/**
	 * Gets the value of the endian property.
	 * 
	 * @return possible object is {@link Endian }
	 * 
	 */
	public Endian getEndian() {
		return endian;
	}

	/**
	 * Sets the value of the endian property.
	 * 
	 * @param value
	 *            allowed object is {@link Endian }
	 * 
	 */
	public void setEndian(final Endian value) {
		this.endian = value;
	}

	/**
	 * Gets the value of the startAddressZero property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isStartAddressZero() {
		// Unlike isPollVar() in AbstractVariableConfiguration, this returns the raw Boolean and
		// may return null. Unboxing that directly throws NullPointerException.
		return startAddressZero;
	}

	/**
	 * Sets the value of the startAddressZero property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setStartAddressZero(final Boolean value) {
		this.startAddressZero = value;
	}

}
