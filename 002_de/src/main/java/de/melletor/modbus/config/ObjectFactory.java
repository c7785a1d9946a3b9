package de.melletor.modbus.config;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the de.melletor.modbus.config package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions,
 * element declarations and model groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: de.melletor.modbus.config
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link SlaveSettings }
	 * 
	 */
	public SlaveSettings createSlaveSettings() {
		// JAXB finds this registry when a context is built from the package. It offers only
		// concrete types, since ConnectionSettings and AbstractVariableConfiguration are abstract.
		// TcpConnectionSettings has no factory method, so unmarshal yields
		// MasterTcpConnectionSettings and never that subclass. Each method returns a new instance
		// with every field at its default.
		return new SlaveSettings();
	}

	/**
	 * Create an instance of {@link VariableList }
	 * 
	 */
	public VariableList createVariableList() {
		return new VariableList();
	}

	/**
	 * Create an instance of {@link VariableConfiguration }
	 * 
	 */
	public VariableConfiguration createVariableConfiguration() {
		return new VariableConfiguration();
	}

	/**
	 * Create an instance of {@link VariableOMPConfiguration }
	 * 
	 */
	public VariableOMPConfiguration createVariableOMPConfiguration() {
		return new VariableOMPConfiguration();
	}

	/**
	 * Create an instance of {@link ModbusConfiguration }
	 * 
	 */
	public ModbusConfiguration createModbusConfiguration() {
		return new ModbusConfiguration();
	}

	/**
	 * Create an instance of {@link MasterRTUConnectionSettings }
	 * 
	 */
	public MasterRTUConnectionSettings createMasterRTUConnectionSettings() {
		return new MasterRTUConnectionSettings();
	}

	/**
	 * Create an instance of {@link MasterTcpConnectionSettings }
	 * 
	 */
	public MasterTcpConnectionSettings createMasterTcpConnectionSettings() {
		return new MasterTcpConnectionSettings();
	}

	/**
	 * Create an instance of {@link SlaveList }
	 * 
	 */
	public SlaveList createSlaveList() {
		return new SlaveList();
	}

}
