/*
 * Loads the TCP settings of one SECS connection from properties named after the connection,
 * falling back to defaults, and lets setters override them afterwards. For example, a connection
 * called eq1 reads "eq1.LocalPort". Numbers are parsed with Integer.parseInt and Long.parseLong,
 * so a non-numeric property makes the constructor throw NumberFormatException.
 */
package de.melletor.zsecs;

import de.melletor.util.PropertyHelper;

public abstract class SecsOverIpConnectionConfig extends SecsConnectionConfig implements
		ConnectionConfig {

	/**
	 * These initial values are replaced in the constructor, where the remote port's property
	 * default is 50050, not 5000.
	 */
	protected String _connectionMode = null;
	protected String _localIPAdr = "localhost";
	protected int _localPort = 5000;
	protected String _remoteIPAdr = null;
	protected int _remotePort = 5000;
	private long _t5Timeout = 10;

	public SecsOverIpConnectionConfig(String connectionName) {
		super(connectionName);
		// T5 is kept in seconds; SecsSessionImpl multiplies it by 1000 for its pause between
		// connect requests.
		_t5Timeout = Long.parseLong(PropertyHelper.getProperty(getConnectionName()
				+ ".T5Timeout", "10"));
		_connectionMode = PropertyHelper.getProperty(getConnectionName()
				+ ".ConnectionMode", "active");
		_localIPAdr = PropertyHelper.getProperty(getConnectionName()
				+ ".LocalIPAddr", "localhost");
		_localPort = Integer.parseInt(PropertyHelper.getProperty(getConnectionName()
				+ ".LocalPort", "5000"));
		_remoteIPAdr = PropertyHelper.getProperty(getConnectionName()
				+ ".RemoteIPAddr", null);
		_remotePort = Integer.parseInt(PropertyHelper.getProperty(getConnectionName()
				+ ".RemotePort", "50050"));
	}

	@Override
	public boolean isModeActive() {
		// Matching ignores case. A mode that is neither active nor passive makes both checks
		// false, and a null mode set through the setter throws NullPointerException here.
		return getConnectionMode().equalsIgnoreCase("active");
	}

	@Override
	public boolean isModePassive() {
		return getConnectionMode().equalsIgnoreCase("passive");
	}

	@Override
	public String getConnectionMode() {
		return _connectionMode;
	}

	@Override
	public String getLocalIPAdr() {
		return _localIPAdr;
	}

	@Override
	public int getLocalPort() {
		return _localPort;
	}

	@Override
	public String getRemoteIPAdr() {
		return _remoteIPAdr;
	}

	@Override
	public int getRemotePort() {
		return _remotePort;
	}

	public void setLocalIPAdr(String localIPAdr) {
		this._localIPAdr = localIPAdr;
	}

	public void setConnectionMode(String connectionMode) {
		this._connectionMode = connectionMode;
	}

	public void setLocalPort(int localPort) {
		this._localPort = localPort;
	}

	public void setRemoteIPAdr(String remoteIPAdr) {
		this._remoteIPAdr = remoteIPAdr;
	}

	public void setRemotePort(int remotePort) {
		this._remotePort = remotePort;
	}
	
	public long getT5Timeout() {
		return _t5Timeout;
	}

	public void setT5Timeout(long timeout) {
		_t5Timeout = timeout;
	}

}
