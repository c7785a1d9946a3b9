/*
 * Loads a Modbus configuration XML file into a ModbusConfiguration tree with JAXB, then checks it
 * field by field. parseXML is the only public entry: it unmarshals the file, fails on any recorded
 * validation event, and hands the tree to readGlobalConn. readGlobalConn checks the variable list,
 * then either the TCP or the RTU master settings together with their slave list. Each check logs
 * its value as an indented tree line and throws InvalidConfigurationException at the first missing
 * or out-of-range value. Whether an optional attribute may be absent is read from the
 * @XmlAttribute required flag on the bound field.
 */
package de.melletor.services.modbus.config;

import de.melletor.modbus.config.AbstractVariableConfiguration;
import de.melletor.modbus.config.MasterRTUConnectionSettings;
import de.melletor.modbus.config.MasterTcpConnectionSettings;
import de.melletor.modbus.config.ModbusConfiguration;
import de.melletor.modbus.config.SlaveList;
import de.melletor.modbus.config.SlaveSettings;
import de.melletor.modbus.config.VariableConfiguration;
import de.melletor.modbus.config.VariableList;
import de.melletor.modbus.config.VariableOMPConfiguration;
import de.melletor.modbus.exceptions.InvalidConfigurationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.util.ValidationEventCollector;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ConfigLoader
{
	private static Logger _log = Logger.getLogger(ConfigLoader.class);
	
	private XmlAttribute getXmlAttributeAnnotation(Class parentClass, String fieldName)
	{
		XmlAttribute annotation = null;
		try
		{
			annotation = parentClass.getDeclaredField(fieldName).getAnnotation(XmlAttribute.class);
		} catch (SecurityException e)
		{
			e.printStackTrace();
		} catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}
		
		return annotation;
	}
	
	private void readVariables(VariableList variableList, String spaces) throws InvalidConfigurationException
	{
   	// Only one list is used: a VariableConfiguration list wins and the OMP list is then ignored.
   	// With neither present, the configuration is rejected.
   	if(variableList.getVariableConfiguration()!=null)
   	{
   		readVariable(variableList.getVariableConfiguration(),spaces);
   		return;
   	}
   	if(variableList.getVariableOMPConfiguration()!=null)
   	{
   		readVariable(variableList.getVariableOMPConfiguration(),spaces);
   		return;
   	}
   	
   	throw new InvalidConfigurationException("Configuration error, no extension element in VariableConfiguration");
	}
		
	/**
	 * Every entry gets the same base checks, then checks for its subtype. spaces is put in front
	 * of each log line to indent the tree output.
	 */
	private void readVariable(List<? extends AbstractVariableConfiguration> variableConfigurations, String spaces) throws InvalidConfigurationException
	{
		for(AbstractVariableConfiguration variableConfiguration : variableConfigurations)
		{
   		_log.info(spaces + "|");
   		_log.info(spaces + "|__ " + variableConfiguration.getClass().getSimpleName() + " Name:     " + variableConfiguration.getName());
   		// Name, modbus type and array size fail only when the variable's class marks the attribute
   		// as required.
   		if(variableConfiguration.getName() == null && getXmlAttributeAnnotation(variableConfiguration.getClass(), "name").required())
   		{
   			throw new InvalidConfigurationException("Configuration error, missing attribute Name in element in Variable");
   		}
   		
   		_log.info(spaces + "|__ " + variableConfiguration.getClass().getSimpleName() + " Modbus type: " + variableConfiguration.getModbusType());
   		if (variableConfiguration.getModbusType() == null && getXmlAttributeAnnotation(variableConfiguration.getClass(), "modbusType").required())
   		{
   			throw new InvalidConfigurationException("Configuration error, missing ot invalid  attribute ModbusType in element in VariableConfiguration");
   		}
   		
   		_log.info(spaces + "|__ " + variableConfiguration.getClass().getSimpleName() + " Array size: " + variableConfiguration.getArraySize());
   		// Zero and negative sizes both count as missing. For example, arraySize 0 passes when the
   		// arraySize attribute has required=false.
   		if(variableConfiguration.getArraySize() <= 0 && getXmlAttributeAnnotation(variableConfiguration.getClass(), "arraySize").required())
   		{
   			throw new InvalidConfigurationException("Configuration error, missing ot invalid  attribute ArraySize in element in VariableConfiguration");
   		}
   		
   		if(variableConfiguration instanceof VariableConfiguration)
   		{
   			VariableConfiguration variableConfigurationFC = (VariableConfiguration) variableConfiguration;
   			
   			_log.info(spaces + "|__ " + variableConfigurationFC.getClass().getSimpleName() + " AddressType:  " + variableConfigurationFC.getAddressType());
   			// For plain register variables the address type is always mandatory, whatever the
   			// annotations say.
   			if(variableConfigurationFC.getAddressType() == null)
   			{
   				throw new InvalidConfigurationException("Configuration error, missing ot invalid attribute AddressType in element in VariableConfiguration");
   			}
   			
   			_log.info(spaces + "|__ " + variableConfigurationFC.getClass().getSimpleName() + " Address:  " + variableConfigurationFC.getAddress());
   			// The address must lie in 0..1000000000 inclusive: 1000000000 is accepted, while
   			// 1000000001 or -1 is rejected.
   			if (variableConfigurationFC.getAddress() < 0 || variableConfigurationFC.getAddress() > 1000000000)
   			{
   				throw new InvalidConfigurationException("Configuration error, missing ot invalid  attribute Address in element in VariableConfiguration");
   			}
   		}
   		else if(variableConfiguration instanceof VariableOMPConfiguration)
   		{
   			VariableOMPConfiguration variableConfigurationOMP = (VariableOMPConfiguration) variableConfiguration;

   			_log.info(spaces + "|__ " + variableConfigurationOMP.getClass().getSimpleName() + " ClassID:  " + variableConfigurationOMP.getClassID() + ", AttributeID: " + variableConfigurationOMP.getAttributeID());
   			// OMP identifiers only need to be non-negative; 0 is a valid class, attribute,
   			// instance or service code.
   			if(variableConfigurationOMP.getClassID() < 0 || variableConfigurationOMP.getAttributeID() < 0)
   			{
   				throw new InvalidConfigurationException("Configuration error, invalid attribute ClassID or AttributeID in element in VariableConfiguration");
   			}
   			
   			_log.info(spaces + "|__ " + variableConfigurationOMP.getClass().getSimpleName() + " InstanceNo:  " + variableConfigurationOMP.getInstanceNo() + ", ServiceCode: " + variableConfigurationOMP.getServiceCode());
   			if(variableConfigurationOMP.getInstanceNo() < 0 || variableConfigurationOMP.getServiceCode() < 0)
   			{
   				throw new InvalidConfigurationException("Configuration error, invalid attribute InstanceNo or ServiceCode in element in VariableConfiguration");
   			}
   			
   			_log.info(spaces + "|__ " + variableConfigurationOMP.getClass().getSimpleName() + " ServiceType:  " + variableConfigurationOMP.getServiceType());
   			if(variableConfigurationOMP.getServiceType() == null)
   			{
   				throw new InvalidConfigurationException("Configuration error, invalid attribute ServiceType in element in VariableConfiguration");
   			}
   		}
   		// The poll flag is only reported here; nothing is checked for it.
   		if(variableConfiguration.isPollVar())
   		{
   			_log.info(spaces + "|__ " + variableConfiguration.getClass().getSimpleName() + " Connection alive polling");
   		}
		}
	}
	
	private void readSlaveSettings(SlaveList slaveList) throws InvalidConfigurationException
	{
		// Slaves are checked in list order, and the first bad entry stops the whole load.
		for(SlaveSettings slaveSettings : slaveList.getSlaveSettings())
		{
			_log.info(" |___ " + slaveSettings.getClass().getSimpleName() + " Name    " + slaveSettings.getName());
			if(slaveSettings.getName() == null)
			{
				throw new InvalidConfigurationException("Configuration error, missing attribute Name in element in DriverDevice");
			}
			
			_log.info(" |___ " + slaveSettings.getClass().getSimpleName() + " Slave ID: " + slaveSettings.getSlaveID());
			// The slave ID must fit 0..255 inclusive, so 255 is kept and 256 is rejected.
			if(slaveSettings.getSlaveID() < 0 || slaveSettings.getSlaveID() > 255)
			{
				throw new InvalidConfigurationException("Configuration error, invalid attribute SlaveID in element in DriverDevice");
			}
			
			_log.info(" |___ " + slaveSettings.getClass().getSimpleName() + " Endian: " + slaveSettings.getEndian());
			if(slaveSettings.getEndian() == null && getXmlAttributeAnnotation(slaveSettings.getClass(), "endian").required())
			{
				throw new InvalidConfigurationException("Configuration error, missing ot invalid attribute Endian in element in DriverDevice");
			}
			
			// isStartAddressZero returns an object that may be null when unset. It is logged only
			// when present and is never validated.
			if(slaveSettings.isStartAddressZero() != null)
			{
				_log.info(" |___ " + slaveSettings.getClass().getSimpleName() + " Start address zero: " + slaveSettings.isStartAddressZero());
			}
		}
	}
	
	private void readGlobalConn(ModbusConfiguration mc) throws InvalidConfigurationException
	{
		_log.info("Read configuration for modbus communication");
		
   	// The variable list is optional; when it is absent, validation goes straight to the connection
   	// settings.
   	VariableList varList = mc.getVariableList();
   	if(varList != null)
   	{
   		readVariables(varList," ");
   	}
		
		// TCP settings take precedence: when they exist, the RTU settings are not examined at all.
		if(mc.getMasterTcpConnectionSettings()!=null)
		{
			checkTcpSetting(mc.getMasterTcpConnectionSettings());
			// Slaves are validated through whichever master settings were chosen.
			readSlaveSettings(mc.getMasterTcpConnectionSettings().getSlaveList());
		}
		else
		{
			if(mc.getMasterRTUConnectionSettings()!=null)
			{
				checkRtuSettings(mc.getMasterRTUConnectionSettings());
				readSlaveSettings(mc.getMasterRTUConnectionSettings().getSlaveList());
			}
			else
				throw new InvalidConfigurationException("Configuration error, missing both MasterTcpConnectionSettings and MasterRTUConnectionSettings in element in ConnectionSettings");
		}
	}
	
	private void checkTcpSetting(MasterTcpConnectionSettings connectionSettings) throws InvalidConfigurationException
	{
		_log.info(" " + connectionSettings.getClass().getSimpleName() + " IP:   " + connectionSettings.getIPAddress());
		// An absent IP address is rejected only when the ipAddress field is marked required.
		if (connectionSettings.getIPAddress() == null && getXmlAttributeAnnotation(connectionSettings.getClass(), "ipAddress").required())
		{
			throw new InvalidConfigurationException("Configuration error, missing attribute IPAddress in element in ConnectionSettings");
		}
		
		_log.info(" " + connectionSettings.getClass().getSimpleName() + " Port: " + connectionSettings.getPort());
		// A port of 0 or below is treated as missing; no upper bound is checked.
		if (connectionSettings.getPort() <= 0)
		{
			throw new InvalidConfigurationException("Configuration error, missing ot invalid attribute Port in element in ConnectionSettings");
		}
		
		_log.info(" " + connectionSettings.getClass().getSimpleName() + " Request delay: " + connectionSettings.getRequestDelayMs() + " ms");
		// The request delay must be strictly positive, unlike socket timeout and retry count
		// below, where 0 is accepted.
		if (connectionSettings.getRequestDelayMs() <= 0)
		{
			throw new InvalidConfigurationException("Configuration error, missing ot invalid attribute RequestDelayMs in element in ConnectionSettings");
		}
		
		_log.info(" " + connectionSettings.getClass().getSimpleName() + " Socket timeout: " + connectionSettings.getSocketTimeoutMs() + "ms");
		if (connectionSettings.getSocketTimeoutMs() < 0)
		{
			throw new InvalidConfigurationException("Configuration error, invalid attribute SocketTimeoutMs in element in ConnectionSettings");
		}
		
		_log.info(" " + connectionSettings.getClass().getSimpleName() + " Retry count: " + connectionSettings.getRetryCount());
		if (connectionSettings.getRetryCount() < 0)
		{
			throw new InvalidConfigurationException("Configuration error, invalid attribute RetryCount in element in ConnectionSettings");
		}
	}
	
	private void checkRtuSettings(MasterRTUConnectionSettings connecttionSettings) throws InvalidConfigurationException
	{
		_log.info(" " + connecttionSettings.getClass().getSimpleName() + " PortName: " + connecttionSettings.getPortName());
		if (connecttionSettings.getPortName() == null)
		{
			throw new InvalidConfigurationException("Configuration error, missing attribute COM port name in element in ConnectionSettings");
		}
		
		_log.info(" " + connecttionSettings.getClass().getSimpleName() + " BaudRate: " + connecttionSettings.getBaudRate());
		// The baud rate range is inclusive: 300 and 512000 pass, 299 fails.
		if (connecttionSettings.getBaudRate() < 300 || connecttionSettings.getBaudRate() > 512000)
		{
			throw new InvalidConfigurationException("Configuration error, invalid attribute baud rate in element in ConnectionSettings");
		}
		
		_log.info(" " + connecttionSettings.getClass().getSimpleName() + " DataBits: " + connecttionSettings.getDataBits());
		// Only 6, 7 or 8 data bits are accepted.
		if (connecttionSettings.getDataBits() < 6 || connecttionSettings.getDataBits() > 8)
		{
			throw new InvalidConfigurationException("Configuration error, missing attribute data bits in element in ConnectionSettings");
		}
		
		_log.info(" " + connecttionSettings.getClass().getSimpleName() + " Parity: " + connecttionSettings.getParity());
		// Parity only needs to be present; its value is not range-checked.
		if (connecttionSettings.getParity() == null)
		{
			throw new InvalidConfigurationException("Configuration error, missing attribute data bits in element in ConnectionSettings");
		}
		
		_log.info(" " + connecttionSettings.getClass().getSimpleName() + " Retry count: " + connecttionSettings.getRetryCount());
		if (connecttionSettings.getRetryCount() < 0)
		{
			throw new InvalidConfigurationException("Configuration error, invalid attribute RetryCount in element in ConnectionSettings");
		}
	}
	
	/**
	 * Returns null without throwing when the file is missing or unreadable, and in that case no
	 * validation runs. Otherwise the result is either a fully checked configuration or an
	 * InvalidConfigurationException.
	 */
	public ModbusConfiguration parseXML(String fileName) throws IOException, InvalidConfigurationException
	{
		ModbusConfiguration mc = null;
		_log.info("reading configuration file " + fileName);
		
		// check system file
		File file = new File(fileName);
		// if yes then validate and parse it
		if(file.exists() && file.canRead())
		{
			// Collects the validation events reported during unmarshalling so they can be logged
			// together and turned into a single failure afterwards.
			ValidationEventCollector validationCollector = new ValidationEventCollector();
			// Opened outside the try so the finally block can always close it; an IOException from
			// opening propagates directly to the caller.
			FileInputStream is = new FileInputStream(fileName);
			try
			{
				// The context is built from the package, so the JAXB bindings in
				// de.melletor.modbus.config decide which root elements are accepted.
				JAXBContext jc = JAXBContext.newInstance("de.melletor.modbus.config");
				Unmarshaller u = jc.createUnmarshaller();
				u.setEventHandler(validationCollector);
				// parser that does not resolve external entities or DTDs
				SAXParserFactory spf = SAXParserFactory.newInstance();
				spf.setNamespaceAware(true);
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				XMLReader xmlReader = spf.newSAXParser().getXMLReader();
				// The SAX source makes JAXB read through the restricted parser set up above
				// instead of its default one.
				mc = (ModbusConfiguration) u.unmarshal(new SAXSource(xmlReader, new InputSource(is)));
			}
			catch (UnmarshalException ue)
			{
				// Each failure type is logged with its message and rethrown with only the file
				// name; the original exception is not chained.
				_log.error("UnmarshalException in parseXML " + ue.getMessage());
				throw	new InvalidConfigurationException("UnmarshalException reading XML configuration file " + file.getName());
			}
			catch (JAXBException je)
			{
				_log.error("JAXBException in parseXML " + je.getMessage());
				throw	new InvalidConfigurationException("JAXBException reading XML configuration file " + file.getName());
			}
			catch (Exception e)
			{
				// Also catches parser setup errors, such as a SAXParserFactory that does not
				// recognise one of the features set above.
				_log.error("Exception in parseXML " + e.getMessage());
				throw new InvalidConfigurationException("Exception reading XML configuration file " + file.getName());
			}
			finally
			{
				// Runs after success and after every catch. A throw here replaces any exception
				// already leaving the try, so validation events decide what the caller sees.
				is.close();
				if(validationCollector.hasEvents()) {
					for (ValidationEvent event : validationCollector.getEvents())
					{
						_log.error(event.getMessage());
					}
					throw new InvalidConfigurationException("Exception reading XML configuration file " + file.getName());
				}

			}
		}
		else
		{
			// Logged as an error, but the caller only sees a null return.
			_log.error("Can not find or read XML config file " + file.getAbsolutePath() + File.pathSeparator + file.getName());
			return null;
		}
		
		// Reached only when unmarshalling finished with no recorded validation events.
		readGlobalConn(mc);
		
		return mc;
	}
}
