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
@XmlType(name = "", propOrder = { "variableConfiguration", "variableOMPConfiguration" })
@XmlRootElement(name = "VariableList")
public class VariableList {

	// Marshal writes every VariableConfiguration before every VariableOMPConfiguration, following
	// propOrder. Any interleaving of the two in the source XML is lost on a round trip.
	@XmlElement(name = "VariableConfiguration")
	protected List<VariableConfiguration> variableConfiguration;
	@XmlElement(name = "VariableOMPConfiguration")
	protected List<VariableOMPConfiguration> variableOMPConfiguration;

	/**
	 * Gets the value of the variableConfiguration property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is no <CODE>set</CODE> method for the
	 * variableConfiguration property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getVariableConfiguration().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link VariableConfiguration }
	 * 
	 * 
	 */
	public List<VariableConfiguration> getVariableConfiguration() {
		// The list is created lazily, so the getter never returns null. Changes to the returned
		// list change this object.
		if (variableConfiguration == null) {
			variableConfiguration = new ArrayList<>();
		}
		return variableConfiguration;
	}

	/**
	 * Gets the value of the variableOMPConfiguration property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is no <CODE>set</CODE> method for the
	 * variableOMPConfiguration property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getVariableOMPConfiguration().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link VariableOMPConfiguration }
	 * 
	 * 
	 */
	public List<VariableOMPConfiguration> getVariableOMPConfiguration() {
		// Same lazy rule. The two lists are independent, so a position is meaningful only within
		// its own kind.
		if (variableOMPConfiguration == null) {
			variableOMPConfiguration = new ArrayList<>();
		}
		return variableOMPConfiguration;
	}

}
