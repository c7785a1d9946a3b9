/*
 * Turns an MTConnect Devices document into a list of Device objects. The compile-time type of the
 * argument picks the overload, so each schema version has its own builder. Each call makes a new
 * builder, so no state carries over between calls.
 */
package de.melletor.services.mtconnectclient.probe;

import de.melletor.services.mtconnectclient.Device;
import de.melletor.services.mtconnectclient.v12.devices.MTConnectDevicesType;

import java.util.List;

/**
 * provides access to Probe responses, creating data
 * structures to work with.
 *
 */
public final class ProbeBuilder {
  public List<Device> build(MTConnectDevicesType doc) {
    return new ProbeBuilderV12().build(doc);
  }
  
  public List<Device> build(
      de.melletor.services.mtconnectclient.v13.devices.MTConnectDevicesType doc) {
    return new ProbeBuilderV13().build(doc);
  }
  
  public List<Device> build(
      de.melletor.services.mtconnectclient.v14.devices.MTConnectDevicesType doc) {
    return new ProbeBuilderV14().build(doc);
  }
}
