/*
 * A named Modbus TCP service that takes all its behaviour from ModBusServiceImpl and is exposed as
 * a ModBusConnection.
 */
package de.melletor.services.modbus;

import de.melletor.modbus.config.MasterTcpConnectionSettings;

public class ModBusConnectionImpl extends ModBusServiceImpl implements
		ModBusConnection {

	public ModBusConnectionImpl(String name,
			MasterTcpConnectionSettings connectionSettings) {
		super(name, connectionSettings);
	}
}
