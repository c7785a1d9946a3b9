package de.melletor.modbus.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "masterRTUConnectionSettings", "masterTcpConnectionSettings", "variableList" })
@XmlRootElement(name = "ModbusConfiguration")
public class ModbusConfiguration {

	// This is the root element. Both connection settings are optional, so after unmarshal either,
	// both or neither may be null. Nothing here requires exactly one. On marshal the RTU settings
	// come first, then the TCP settings, then the variable list.
	@XmlElement(name = "MasterRTUConnectionSettings")
	protected MasterRTUConnectionSettings masterRTUConnectionSettings;
	@XmlElement(name = "MasterTcpConnectionSettings")
	protected MasterTcpConnectionSettings masterTcpConnectionSettings;
	// The variable list is optional too, so getVariableList() can return null, unlike the lazily
	// created lists inside VariableList.
	@XmlElement(name = "VariableList")
	protected VariableList variableList;

	/**
	 * Gets the value of the masterRTUConnectionSettings property.
	 * 
	 * @return possible object is {@link MasterRTUConnectionSettings }
	 * 
	 */
	public MasterRTUConnectionSettings getMasterRTUConnectionSettings() {
		return masterRTUConnectionSettings;
	}

	/**
	 * Sets the value of the masterRTUConnectionSettings property.
	 * 
	 * @param value
	 *            allowed object is {@link MasterRTUConnectionSettings }
	 * 
	 */
	public void setMasterRTUConnectionSettings(final MasterRTUConnectionSettings value) {
		this.masterRTUConnectionSettings = value;
	}

	/**
	 * Gets the value of the masterTcpConnectionSettings property.
	 * 
	 * @return possible object is {@link MasterTcpConnectionSettings }
	 * 
	 */
	public MasterTcpConnectionSettings getMasterTcpConnectionSettings() {
		return masterTcpConnectionSettings;
	}

	/**
	 * Sets the value of the masterTcpConnectionSettings property.
	 * 
	 * @param value
	 *            allowed object is {@link MasterTcpConnectionSettings }
	 * 
	 */
	public void setMasterTcpConnectionSettings(final MasterTcpConnectionSettings value) {
		this.masterTcpConnectionSettings = value;
	}

	/**
	 * Gets the value of the variableList property.
	 * 
	 * @return possible object is {@link VariableList }
	 * 
	 */
	public VariableList getVariableList() {
		return variableList;
	}

	/**
	 * Sets the value of the variableList property.
	 * 
	 * @param value
	 *            allowed object is {@link VariableList }
	 * 
	 */
	public void setVariableList(final VariableList value) {
		this.variableList = value;
	}

}
