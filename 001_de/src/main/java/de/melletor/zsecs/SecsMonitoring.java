/*
 * Publishes SECS driver status as values under a "monitor" node of the "zsecs" scope tree, and
 * keeps the connection values current by acting as a connection listener on the session.
 * setSession and setConnectionConfig are meant to be called before initialize. Without a session,
 * only the version value is created and no listener is registered. With a session, the config must
 * be set too, because the mode and address getters check the session but read the config.
 */
package de.melletor.zsecs;

import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.value.ValueBoolean;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueString;
import de.melletor.zsecs.version.Version;

import java.text.DateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SecsMonitoring implements SecsConnectionListener {

	private static Log _log = LogFactory.getLog(SecsMonitoring.class);
	private SecsSession _session = null;
	private SecsOverIpConnectionConfig _connectionConfig = null;
	private ValueBoolean _connected;
	private ValueString _connectedTime;
	private ValueString _remoteAddress;
	private Date _connectedDate = null;
	
	public SecsMonitoring() {
		
	}

	/**
	 * Initializes the scope API objects for the SECS communication driver
	 * the following values will be displayed:<br>
	 * Version - zsecs product version<br>
	 * ConnectionMode - Active/Passive<br>
	 * RemoteAddress - this is the IP address to which zsecs is connected to<br>
	 * ConnectedTime - the time  when a SECS connection was established<br>
	 * Connected - SECS connection state
	 */
	public void initialize() {
		
		_log.info("initializing zsecs scope data");
		
		ScopeControl control = ScopeControl.getScopeControl("zsecs", null);
		
		ValueCompound valueTree = ValueCompound.getValue(
				"monitor", control.getRoot().getProgramTree(),
				"Show information about zsecs ","Show information about zsecs ",
				(byte) 4,
				4);
		
		@SuppressWarnings("unused")
		ValueString scopeVersionValue = ValueString.getValue("Version", valueTree,
				"zsecs product version", "this is the version of the zsecs jar file as written into the metaconfig file",
				(byte) 4, 1, false,
				null, getVersion(), null);
			
		// Registering for connection events and creating the values those events update both
		// happen only when a session was set.
		if (_session != null) {
			_session.addConnectionListener(this);
			@SuppressWarnings("unused")
			ValueString scopeConnectionMode = ValueString.getValue("ConnectionMode", valueTree,
					"SECS connection mode", "Active/Passive", (byte) 4,
					1, false, null, getConnectionMode(), null);
			_remoteAddress = ValueString.getValue("RemoteAddress", valueTree,
					"SECS remote address", "this is the IP address zsecs is connected to", 
					(byte) 4, 1, false, null, 
					getRemoteAddress(), null);
			_connectedTime = ValueString.getValue("ConnectedTime", valueTree, 
					"connection startup time", "this is the time when SECS connection was started",
					(byte) 4, 1, false, null,
					getConnectedTime(), null);
			_connected = ValueBoolean.getValue("Connected", valueTree,
					"connected", "SECS connection state",
					(byte) 4, 1,
					false, null, isConnected());
			// Starts the connected time at initialization when the session is already open;
			// getConnectedTime formats this date.
			if(isConnected()) {
				_connectedDate = new Date();
			}
		}

	}

	/**
	 * Checks the session but reads the config, so a set session needs a set config.
	 */
	private String getConnectionMode() {
		if (_session != null) {
			return _connectionConfig.getConnectionMode();
		}
		return "";
	}
	


	private String getRemoteAddress() {
		if (_session != null) {
			return _connectionConfig.getRemoteIPAdr();
		}
		return "";
	}
	

	private boolean isConnected() {
		if(_session != null) {
			return _session.isOpen();
		}
		return false;
	}
	
	public void setSession(SecsSession session) {
		_session = session;
	}

	public SecsSession getSession() {
		return _session;
	}

	public void setConnectionConfig(SecsOverIpConnectionConfig config) {
		_connectionConfig = config;
	}
	
	private String getConnectedTime() {
		if (_connectedDate != null) {
			// Uses the default locale's date-time style.
			return DateFormat.getDateTimeInstance().format(_connectedDate);
		}
		return "";
	}

	public String getVersion() {
		// Reads the implementation version from the manifest of the Version class's package; with
		// no such entry the concatenation yields the text "null".
		return "" + Version.class.getPackage().getImplementationVersion();
	}

	@Override
	public void connectionClosed() {
		_log.info("connectionClosed");
		_connected.set(false);
		// Clears the date and the shown time so a later connect starts fresh.
		_connectedDate = null;
		_connectedTime.set("");
	}

	@Override
	public void connectionEstablished() {
		_log.info("SecsMonitoring.connectionEstablished");
		_connected.set(true);
		// The remote address is read again on each connect, so a change made through the config's
		// setter shows up here.
		_remoteAddress.set(getRemoteAddress());
		_connectedDate = new Date();
		_connectedTime.set(getConnectedTime());
	}
}
