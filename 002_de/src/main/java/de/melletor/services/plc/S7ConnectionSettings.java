/*
 * Holds what is needed to reach an S7 plc: IP address, slot, rack, charset and reconnect wait,
 * with the fields left protected for subclasses.
 */
package de.melletor.services.plc;

import java.nio.charset.Charset;

public class S7ConnectionSettings {
	
	/**
	 * Used by the four-argument constructor. The five-argument constructor first gets this value
	 * through that constructor and then overwrites it with its own argument.
	 */
	public static final int DEFAULT_RECONNECT_WAIT = 100;
	
	protected String _ipAddress;
	protected int _slot;
	protected int _rack;
	protected Charset _charset;
	protected int _reconnectWait;
	
	public S7ConnectionSettings(String ipAddress, int slot, int rack, Charset charset) {
		_ipAddress = ipAddress;
		_slot = slot;
		_rack = rack;
		_charset = charset;
		_reconnectWait = DEFAULT_RECONNECT_WAIT;
	}
	
	public S7ConnectionSettings(String ipAddress, int slot, int rack, Charset charset, int reconnectWait) {
		this(ipAddress, slot, rack, charset);
		_reconnectWait = reconnectWait;
	}

	public String getIpAddress() {
		return _ipAddress;
	}

	@Deprecated
	public void setIpAddress(String _ipAddress) {
		this._ipAddress = _ipAddress;
	}

	public int getSlot() {
		return _slot;
	}

	@Deprecated
	public void setSlot(int _slot) {
		this._slot = _slot;
	}

	public int getRack() {
		return _rack;
	}

	@Deprecated
	public void setRack(int _rack) {
		this._rack = _rack;
	}

	public Charset getCharset() {
		return _charset;
	}

	@Deprecated
	public void setCharset(Charset _charset) {
		this._charset = _charset;
	}
	
	public int getReconnectWait() {
		return _reconnectWait;
	}
}
