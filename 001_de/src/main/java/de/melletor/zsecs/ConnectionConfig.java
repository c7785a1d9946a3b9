/*
 * Settings naming a connection, its active or passive mode, and its local and remote address and
 * port.
 */
package de.melletor.zsecs;

public interface ConnectionConfig
{
	String getConnectionName();

	boolean isModeActive();

	boolean isModePassive();

	String getConnectionMode();

	String getLocalIPAdr();

	int getLocalPort();

	String getRemoteIPAdr();

	int getRemotePort();
}
