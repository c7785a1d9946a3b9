package de.melletor.modbus.config;

import java.util.ArrayList;
import java.util.List;

public class TcpConnectionSettings extends MasterTcpConnectionSettings {

	/**
	 * Replaces the contents of the slave list with the given slave settings.
	 */
	public void setSlaveConfiguration(final ArrayList<SlaveSettings> slaveConfiguration) {
		// A SlaveList must already be set, or this throws NullPointerException.
		final List<SlaveSettings> mySlaveConfiguration = getSlaveList().getSlaveSettings();
		// Because the list is cleared first, passing this same live list empties it, and a null
		// argument throws after the old entries are gone.
		mySlaveConfiguration.clear();
		mySlaveConfiguration.addAll(slaveConfiguration);
	}
}
