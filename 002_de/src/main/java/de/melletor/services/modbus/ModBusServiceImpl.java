/*
 * Talks to one Modbus TCP server through a ModbusTCPSession that exists only after initialize
 * runs. read, write and testConnection all go through that session, so initialize or reconnect
 * must run before them. I/O and configuration errors from the session are passed to ErrorManager
 * and then rethrown as ServiceException. reconnect ends the current session and opens a fresh one
 * from the same settings. The class also supplies the mapping DAO and schema definition used for
 * Modbus mappings.
 */
package de.melletor.services.modbus;

import de.melletor.modbus.base.IModbusVariable;
import de.melletor.modbus.base.ModbusTCPSession;
import de.melletor.modbus.config.AbstractVariableConfiguration;
import de.melletor.modbus.config.AddressType;
import de.melletor.modbus.config.DataType;
import de.melletor.modbus.config.MasterTcpConnectionSettings;
import de.melletor.modbus.config.VariableConfiguration;
import de.melletor.modbus.exceptions.InvalidConfigurationException;
import de.melletor.pac.mapping.ExternalServiceMapperProvider;
import de.melletor.pac.mapping.MappingDao;
import de.melletor.pac.mapping.data.Schema;
import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.pac.mapping.schemadefinition.AbstractSchemaDefinition;
import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ServiceException;
import de.melletor.services.modbus.mapping.ModbusSchemaDefinition;
import de.melletor.services.modbus.mapping.ModbusTcpMappingDao;
import de.melletor.util.error.ErrorManager;

import java.io.IOException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ModBusServiceImpl delivers access to driver vars 
 */
public class ModBusServiceImpl implements ExternalService, ModBusService, ExternalServiceMapperProvider{

	private String _name;
	/**
	 * Null until initialize runs, and replaced by a new session on every initialize, so references
	 * taken earlier still point at the old session.
	 */
	private ModbusTCPSession _session;
	private MasterTcpConnectionSettings _connectionSettings;
	/**
	 * Keyed by the runtime class, so subclasses log under their own name.
	 */
	private Log _logger = LogFactory.getLog(this.getClass()); 
	
	// variable read by testConnection to check that the server answers
	private VariableConfiguration _varConfPoll;
	
	
	/**
	 * Only stores the settings and builds the probe variable; no connection is opened here.
	 */
	public ModBusServiceImpl(String name, MasterTcpConnectionSettings connectionSettings) {
		_name = name;
		_connectionSettings = connectionSettings;
		
		// The probe is one 16-bit holding register at address 1 of slave 1.
		_varConfPoll = new VariableConfiguration();
		_varConfPoll.setAddress(1);
		_varConfPoll.setAddressType(AddressType.HOLDING_REGISTER);
		_varConfPoll.setArraySize((short)1);
		_varConfPoll.setModbusType(DataType.INT_16);
		_varConfPoll.setName("TestReadAdress1");
		_varConfPoll.setSlaveID((short)1);
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.services.modbus.ModBusService#read(java.util.List)
	 */
	@Override
	public List<IModbusVariable<?>> read(List<? extends AbstractVariableConfiguration> vars) throws ServiceException {
		List<IModbusVariable<?>> result = null;
		// Both catch branches report through ErrorManager before wrapping, so callers get the
		// original message and cause inside the ServiceException.
		try {
			result = _session.readVars(vars);
		} catch (IOException e) {
			ErrorManager.handleError(e, this);
			throw new ServiceException(e.getMessage(), e);
		} catch (InvalidConfigurationException e) {
			ErrorManager.handleError(e, this);
			throw new ServiceException(e.getMessage(), e);
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.services.modbus.ModBusService#write(java.util.List)
	 */
	@Override
	public void write(List<IModbusVariable<?>> vars) throws ServiceException {
		try {
			_session.writeVars(vars);
		} catch (IOException e) {
			ErrorManager.handleError(e, this);
			throw new ServiceException(e.getMessage(), e);
		} catch (InvalidConfigurationException e) {
			ErrorManager.handleError(e, this);
			throw new ServiceException(e.getMessage(), e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.services.base.ExternalService#getName()
	 */
	@Override
	public String getName() {
		return _name;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.services.base.Reconnectable#initialize()
	 */
	@Override
	public void initialize() throws ServiceException {
		_session = new ModbusTCPSession(_connectionSettings);
		try {
			_session.startSession();
		} catch (IOException e) {
			throw new ServiceException("Error connecting with modbus server",e);
		}
	}
	
	@Override
	public boolean isConnected(){
		// Before the first initialize there is no session, so the service reports itself as not
		// connected instead of failing.
		if(_session == null) return false;
		return _session.isConnected();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.services.base.Reconnectable#terminate()
	 */
	public void terminate() throws ServiceException {
		try {
			
			if(_session!=null){
				// notify needs the session's monitor; it wakes at most one thread waiting on that
				// session before the session is ended.
				synchronized (_session) {
					_session.notify();	
				}
				_session.endSession();
			}
		} catch (Exception ex) {
			// Errors while ending are only reported and not thrown, so reconnect can go on to
			// initialize even if the old session fails to close.
			ErrorManager.handleError(ex, this);
		}
	}

	/*
	 * (non-Javadoc)
	 * @throws ServiceException if service is not connected
	 * 
	 * @see de.melletor.services.base.Reconnectable#testConnection()
	 */
	public void testConnection() throws ServiceException {
		try {
			// Any failure of the probe read, including a missing session, becomes a
			// ServiceException that names host and port; the cause is not attached.
			_session.readVar(_varConfPoll);
		} catch (Exception e) {
			throw new ServiceException("ModBus "+_connectionSettings.getIPAddress()+":"+_connectionSettings.getPort() +" is not connected");
		}
	}
	
	@Override
	public void reconnect() throws ServiceException{
		_logger.info("Reconnect service: " + getName() + " ...");
		// terminate swallows its errors, so reconnect throws only when the new session fails to
		// start.
		terminate();
		initialize();
		_logger.info("Reconnected service " + getName() + "!");
	}

	@Override
	public MappingDao getMappingDao() {
		return new ModbusTcpMappingDao();
	}

	@Override
	public <S extends Schema, C extends SchemaComponent, I extends SchemaItem> AbstractSchemaDefinition<S, C, I> getSchemaDefinition() {
		// Unchecked cast: the caller's type arguments are not checked against
		// ModbusSchemaDefinition at run time.
		return (AbstractSchemaDefinition<S, C, I>) new ModbusSchemaDefinition();
	}
}
