/*
 * Callbacks a PlcConnection fires when its link to the plc opens or closes.
 */
package de.melletor.services.plc;

public interface PlcConnectionListener {
	void onConnectionEstablished();
	void onConnectionClosed();
}
