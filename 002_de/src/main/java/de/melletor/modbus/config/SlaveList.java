package de.melletor.modbus.config;

import java.util.ArrayList;
import java.util.List;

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
@XmlType(name = "", propOrder = { "slaveSettings" })
@XmlRootElement(name = "SlaveList")
public class SlaveList {

	// The list stays null until first read. On unmarshal JAXB fills it through the field.
	@XmlElement(name = "SlaveSettings")
	protected List<SlaveSettings> slaveSettings;

	/**
	 * Gets the value of the slaveSettings property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is no <CODE>set</CODE> method for the slaveSettings property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getSlaveSettings().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link SlaveSettings }
	 * 
	 * 
	 */
	public List<SlaveSettings> getSlaveSettings() {
		// The list is created on first access, so the getter never returns null. An absent or
		// empty SlaveList reads as an empty list.
		if (slaveSettings == null) {
			slaveSettings = new ArrayList<>();
		}
		return slaveSettings;
	}

}
