/*
 * Marker type for Modbus connections; it adds nothing to ModBusService.
 */
package de.melletor.services.modbus;

public interface ModBusConnection extends ModBusService {
}
