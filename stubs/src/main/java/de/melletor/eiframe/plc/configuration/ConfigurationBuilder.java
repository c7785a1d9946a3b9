/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.configuration;

import de.melletor.eiframe.common.exception.InvalidConfigurationException;
import de.melletor.eiframe.plc.channel.IChannel;
import de.melletor.eiframe.plc.channel.secs.SecsChannel;
import de.melletor.eiframe.plc.configuration.plc.PLCConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Reads a PLC configuration file and builds the channel to the PLC it describes.
 */
public class ConfigurationBuilder {

	private PLCConfiguration _plcConfiguration;

	/**
	 * Builds the channel with the address of the configuration file.
	 * 
	 * @param stackName name of the channel, or null for the name in the file
	 */
	public List<IChannel> buildProductiveConfiguration(String configurationFile, String stackName)
			throws InvalidConfigurationException {
		load(configurationFile);
		return build(stackName, _plcConfiguration.getIpAddress(), _plcConfiguration.getPort());
	}

	/**
	 * Builds the channel with the given address instead of the one of the file.
	 */
	public List<IChannel> buildProductiveConfigurationWithIpAddress(String configurationFile, String stackName,
			String ipAddress, int port) throws InvalidConfigurationException {
		load(configurationFile);
		return build(stackName, ipAddress, port);
	}

	public PLCConfiguration get_plcConfiguration() {
		return _plcConfiguration;
	}

	private void load(String configurationFile) throws InvalidConfigurationException {
		File file = new File(configurationFile);
		if (!file.isFile()) {
			throw new InvalidConfigurationException("PLC configuration file '" + configurationFile + "' not found");
		}
		try {
			_plcConfiguration = (PLCConfiguration) JAXBContext.newInstance(PLCConfiguration.class).createUnmarshaller()
					.unmarshal(file);
		} catch (JAXBException e) {
			throw new InvalidConfigurationException("PLC configuration file '" + configurationFile + "' is invalid: " + e, e);
		}
		if (_plcConfiguration.getChambers().isEmpty()) {
			throw new InvalidConfigurationException("PLC configuration file '" + configurationFile + "' has no chamber");
		}
	}

	private List<IChannel> build(String stackName, String ipAddress, int port) throws InvalidConfigurationException {
		if (ipAddress == null || port <= 0) {
			throw new InvalidConfigurationException("No PLC address configured");
		}
		List<IChannel> channels = new ArrayList<IChannel>();
		channels.add(new SecsChannel(stackName != null ? stackName : _plcConfiguration.getName(), ipAddress, port,
				_plcConfiguration.getDeviceId(), _plcConfiguration));
		return channels;
	}
}
