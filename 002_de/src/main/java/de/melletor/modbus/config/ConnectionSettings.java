package de.melletor.modbus.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ConnectionSettings complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConnectionSettings", propOrder = { "slaveList" })
@XmlSeeAlso({ MasterRTUConnectionSettings.class, MasterTcpConnectionSettings.class })
public abstract class ConnectionSettings {

	// The class is abstract, so unmarshal creates only the RTU or TCP subclasses listed in
	// XmlSeeAlso. SlaveList is the only element, and the subclasses add attributes only. The
	// getter returns null until the list is set or unmarshalled.
	@XmlElement(name = "SlaveList", required = true)
	protected SlaveList slaveList;

	/**
	 * Gets the value of the slaveList property.
	 * 
	 * @return possible object is {@link SlaveList }
	 * 
	 */
	public SlaveList getSlaveList() {
		return slaveList;
	}

	/**
	 * Sets the value of the slaveList property.
	 * 
	 * @param value
	 *            allowed object is {@link SlaveList }
	 * 
	 */
	public void setSlaveList(final SlaveList value) {
		this.slaveList = value;
	}

}
