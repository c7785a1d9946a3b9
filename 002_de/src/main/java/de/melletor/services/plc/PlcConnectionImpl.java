/*
 * Base for plc connections that holds the listener list and the reconnect wait. Connecting,
 * reading and writing are left to subclasses, which call notifyListener after each connection
 * change.
 */
package de.melletor.services.plc;

import de.melletor.services.base.ServiceException;

import java.util.ArrayList;
import java.util.List;

public abstract class PlcConnectionImpl<VARIABLE_ADDRESS extends VariableAddress> implements PlcConnection<VARIABLE_ADDRESS> {

	private final List<PlcConnectionListener> _listeners = new ArrayList<PlcConnectionListener>();
	/**
	 * Zero until setReconnectWait is called; PlcServiceImpl.terminate sleeps this many
	 * milliseconds after disconnecting.
	 */
	private int _reconnectWait;

	@Override
	public void addListener(PlcConnectionListener listener) {
		_listeners.add(listener);
	}

	@Override
	public void removeListener(PlcConnectionListener listener) {
		_listeners.remove(listener);
	}

	/**
	 * true fires onConnectionEstablished and false fires onConnectionClosed, on each listener in
	 * registration order; a listener added twice is called twice.
	 */
	protected void notifyListener(boolean connected) {
		for (PlcConnectionListener listener : _listeners) {
			if (connected) {
				listener.onConnectionEstablished();
			} else {
				listener.onConnectionClosed();
			}
		}
	}
	
	
	@Override
	public int getReconnectWait() {
		return _reconnectWait;
	}

	@Override
	public void setReconnectWait(int value) {
		_reconnectWait = value;
	}

	@Override
	public abstract boolean isConnected();
	
	@Override
	public abstract void connect() throws ServiceException;

	@Override
	public abstract void disconnect();

	@Override
	public abstract byte[] read(VARIABLE_ADDRESS variableAddress, int bytesToRead) throws ServiceException;

	@Override
	public abstract void write(VARIABLE_ADDRESS variableAddress, byte[] bytesToWrite) throws ServiceException;

}
