/*
 * Contract for a Modbus access service that can reconnect and expose a schema. read takes variable
 * configurations and returns the matching variables, and write sends filled-in variables back.
 * Both report failures as ServiceException.
 */
package de.melletor.services.modbus;

import de.melletor.modbus.base.IModbusVariable;
import de.melletor.modbus.config.AbstractVariableConfiguration;
import de.melletor.services.base.ExternalServiceWithSchema;
import de.melletor.services.base.Reconnectable;
import de.melletor.services.base.ServiceException;

import java.util.List;

/**
 * ModBusService delivers access to driver vars
 */
public interface ModBusService extends Reconnectable, ExternalServiceWithSchema {
	
	public List<IModbusVariable<?>> read(List<? extends AbstractVariableConfiguration> vars) throws ServiceException;
	
	public void write(List<IModbusVariable<?>> vars) throws ServiceException;
}
