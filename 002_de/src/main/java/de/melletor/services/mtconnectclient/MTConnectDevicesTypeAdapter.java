/*
 * Converts a probe result of schema 1.2, 1.3 or 1.4, chosen by constructor overload, into one
 * version-independent list of Device objects using ProbeBuilder.
 */
package de.melletor.services.mtconnectclient;

import de.melletor.services.mtconnectclient.probe.ProbeBuilder;
import de.melletor.services.mtconnectclient.v12.devices.MTConnectDevicesType;

import java.util.ArrayList;
import java.util.List;

public class MTConnectDevicesTypeAdapter {
	
	private List<Device> devices;
	
	public MTConnectDevicesTypeAdapter(MTConnectDevicesType devicesType) {
		devices = new ArrayList<>();
		// The list returned by ProbeBuilder replaces the one created above, so getDevices returns
		// the builder's list itself.
		devices = new ProbeBuilder().build(devicesType);
	}
	
	
	public MTConnectDevicesTypeAdapter(de.melletor.services.mtconnectclient.v13.devices.MTConnectDevicesType devicesType) {
		devices = new ArrayList<>();
		devices = new ProbeBuilder().build(devicesType);
	}
	
	
	public MTConnectDevicesTypeAdapter(de.melletor.services.mtconnectclient.v14.devices.MTConnectDevicesType devicesType) {
		devices = new ArrayList<>();
		devices = new ProbeBuilder().build(devicesType);
	}
	
	
	public List<Device> getDevices() {
		return devices;
	}

}
