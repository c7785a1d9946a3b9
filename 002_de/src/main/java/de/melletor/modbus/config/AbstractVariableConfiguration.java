package de.melletor.modbus.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for AbstractVariableConfiguration complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbstractVariableConfiguration")
@XmlSeeAlso({ VariableConfiguration.class, VariableOMPConfiguration.class })
public abstract class AbstractVariableConfiguration {

	// Fields are bound directly, so the XML attribute names come from these annotations and not
	// from field or accessor names. The adapter turns tabs and line breaks in Name into spaces on
	// unmarshal.
	@XmlAttribute(name = "Name", required = true)
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	@XmlSchemaType(name = "normalizedString")
	protected String name;
	@XmlAttribute(name = "ModbusType", required = true)
	protected DataType modbusType;
	// "required" is enforced only by schema validation. A missing ArraySize or SlaveID therefore
	// leaves the short at 0. Values must fit -32768 to 32767.
	@XmlAttribute(name = "ArraySize", required = true)
	protected short arraySize;
	@XmlAttribute(name = "SlaveID", required = true)
	protected short slaveID;
	// Boxed so that an absent PollVar stays null, and the attribute is left out again on marshal.
	@XmlAttribute(name = "PollVar")
	protected Boolean pollVar;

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
	 * Gets the value of the modbusType property.
	 * 
	 * @return possible object is {@link DataType }
	 * 
	 */
	public DataType getModbusType() {
		return modbusType;
	}

	/**
	 * Sets the value of the modbusType property.
	 * 
	 * @param value
	 *            allowed object is {@link DataType }
	 * 
	 */
	public void setModbusType(final DataType value) {
		this.modbusType = value;
	}

	/**
	 * Gets the value of the arraySize property.
	 * 
	 */
	public short getArraySize() {
		return arraySize;
	}

	/**
	 * Sets the value of the arraySize property.
	 * 
	 */
	public void setArraySize(final short value) {
		this.arraySize = value;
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
	 * Gets the value of the pollVar property.
	 * 
	 * @return the pollVar value, or false if it is not set
	 * 
	 */
	public boolean isPollVar() {
		// An absent attribute reads as false, while the field itself stays null.
		if (pollVar == null) {
			return false;
		}
		return pollVar;
	}

	/**
	 * Sets the value of the pollVar property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setPollVar(final Boolean value) {
		this.pollVar = value;
	}

}
