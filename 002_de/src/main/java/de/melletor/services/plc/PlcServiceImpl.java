/*
 * Gives typed access to plc memory by pairing one PlcConnection with DataConverters. For a read,
 * the converter sets how many bytes to fetch and decodes them; for a write, it encodes the value
 * into the bytes sent. The service registers itself as a listener on its connection and turns
 * connect and close callbacks into Deo events carrying itself as the PlcService parameter.
 * initialize connects, and terminate disconnects and then waits the connection's reconnect wait.
 * The list and map reads and the list write loop over readVariable and writeVariable one address
 * at a time.
 */
package de.melletor.services.plc;

import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.annotations.DeoParameter;
import de.melletor.pac.deo.annotations.DeoProvider;
import de.melletor.pac.deo.annotations.DeoTrigger;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ServiceException;
import de.melletor.services.plc.converter.CharsetDataConverter;
import de.melletor.util.error.ErrorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * <p>Basic implementation of a data exchange with a plc through a PlcConnection.</p>
 * <p>Connection changes are reported to Deo components.</p>
 * 
 *
 * @param <VARIABLE_ADDRESS>
 */
@DeoProvider(icon = "images/eclipse/16x16/loop_obj.gif")
public class PlcServiceImpl<VARIABLE_ADDRESS extends VariableAddress> implements ExternalService, PlcConnectionListener, PlcService<VARIABLE_ADDRESS> {
	/**
	 * Shared by the trigger annotations and notifyDeoEvent, so events are dispatched under the
	 * same category the triggers declare.
	 */
	private static final String DEO_CATEGORY = "PLC";
	private static final String DEO_TRIGGER_CONNECT = "ConnectEstablished";
	private static final String DEO_TRIGGER_CLOSE = "ConnectionClosed";
	private static final String DEO_BINDING_PLC_SERVICE = "PlcService";
	
	private static final Log LOG = LogFactory.getLog(PlcServiceImpl.class);

	/**
	 * Injected by Spring; notifyDeoEvent still tolerates null, so an instance built without
	 * injection only logs connection events.
	 */
	@Autowired(required=true)
	private DeoManager _deoManager;

	private final PlcConnection<VARIABLE_ADDRESS> _connection;
	private String _name;
	
	/**
	 * Constructor
	 * @param name Name of the plc service
	 * @param connection Connection to the plc
	 */
	public PlcServiceImpl(String name, PlcConnection<VARIABLE_ADDRESS> connection) {
		_name = name;
		_connection = connection;
		// Registered in the constructor, so every connect or close from the first one on reaches
		// onConnectionEstablished or onConnectionClosed.
		_connection.addListener(this);
	}
	
	private PlcConnection<VARIABLE_ADDRESS> getConnection() {
		return _connection;
	}

	public void terminate() throws ServiceException {
		getConnection().disconnect();
		// Wait the configured reconnect time after disconnecting.
		try {
			// The argument is taken as milliseconds; an interruption is passed to ErrorManager and
			// terminate still returns normally.
			Thread.sleep(_connection.getReconnectWait());
		} catch (InterruptedException e) {
			ErrorManager.handleError(e, this);
		}
	}

	@Override
	public String getName() {
		return _name;
	}

	public void initialize() throws ServiceException {
		getConnection().connect();
	}

	public void testConnection() throws ServiceException {
		// Lets callers fail with a ServiceException before a read or write when the link is down.
		if(getConnection() == null || !getConnection().isConnected()) {
			throw new ServiceException("PLC " + getConnection() + " is not connected");
		}
	}

	public boolean isConnected() {
		return getConnection().isConnected();
	}


	@Override
	public <T, DATACONVERTER extends DataConverter<T>> T readVariable(VARIABLE_ADDRESS variableAddress, DATACONVERTER converter) throws ServiceException {
		// A CharsetDataConverter without a charset of its own gets the connection's charset. The
		// converter is changed in place, so later calls with the same instance keep that charset.
		if(converter instanceof CharsetDataConverter) {
			if(((CharsetDataConverter) converter).getCharset() == null) {
				((CharsetDataConverter) converter).setCharset(getConnection().getCharset());
			}
		}
		// Reads exactly getByteCount bytes from the address, and the converter decodes that array
		// into the value.
		byte[] data = getConnection().read(variableAddress, converter.getByteCount());
		T value = converter.getValue(data);
		LOG.debug("readVariable address: " + variableAddress + ", converter: " + converter + ", value: " + converter.toString(value));
		return value;
	}

	@Override
	public <T, DATACONVERTER extends DataConverter<T>> List<T> readVariables(List<VARIABLE_ADDRESS> variableAddresses, DATACONVERTER converter) throws ServiceException {
		List<T> values = new ArrayList<T>();
		// Values come back in address order; a failing read throws, and the values read so far are
		// lost.
		for (VARIABLE_ADDRESS variableAddress : variableAddresses) {
			values.add(readVariable(variableAddress, converter));
		}
		return values;
	}

	@Override
	public <T, DATACONVERTER extends DataConverter<T>> List<T> readVariables(Map<VARIABLE_ADDRESS, DATACONVERTER> varAddressConverterMap) throws ServiceException {
		List<T> values = new ArrayList<T>();
		// Result order is the map's iteration order, so a HashMap input gives no fixed order,
		// while a LinkedHashMap keeps insertion order.
		for (Map.Entry<VARIABLE_ADDRESS, DATACONVERTER> varAddressConverterEntry : varAddressConverterMap.entrySet()) {
			values.add(readVariable(varAddressConverterEntry.getKey(), varAddressConverterEntry.getValue()));
		}
		return values;
	}

	@Override
	public <T, DATACONVERTER extends DataConverter<T>> Map<String, T> readVariablesMap(Map<String, VariableAddressConverterPair<VARIABLE_ADDRESS, DATACONVERTER>> varAddressConverterMap) throws ServiceException {
		// Keyed by the input keys; the HashMap keeps no order, so callers look values up by key.
		Map<String, T> map = new HashMap<String, T>();
		for (Map.Entry<String, VariableAddressConverterPair<VARIABLE_ADDRESS, DATACONVERTER>> varAddressConverterEntry : varAddressConverterMap.entrySet()) {
			map.put(varAddressConverterEntry.getKey(), readVariable(varAddressConverterEntry.getValue().getVarAddress(), varAddressConverterEntry.getValue().getConverter()));
		}
		return map;
	}

	@Override
	public <T, DATACONVERTER extends DataConverter<T>> void writeVariable(VARIABLE_ADDRESS variableAddress, DATACONVERTER converter, T value) throws ServiceException {
		// Same charset defaulting as readVariable, applied before encoding so the bytes use the
		// connection's charset.
		if(CharsetDataConverter.class.isAssignableFrom(converter.getClass())) {
			if(((CharsetDataConverter) converter).getCharset() == null) {
				((CharsetDataConverter) converter).setCharset(getConnection().getCharset());
			}
		}
		byte[] bytes = converter.getBytes(value);
		LOG.debug("writeVariable address: " + variableAddress + ", converter: " + converter + ", value: " + converter.toString(value));
		getConnection().write(variableAddress, bytes);
	}

	@Override
	public <T, DATACONVERTER extends DataConverter<T>> void writeVariables(List<VARIABLE_ADDRESS> variableAddresses, DATACONVERTER converter, List<T> values) throws ServiceException {
		// Driven by the address count: values must hold at least as many entries, otherwise
		// values.get throws. With three addresses and two values, the first two are written before
		// the exception; surplus values are ignored.
		for (int i = 0; i < variableAddresses.size(); i++) {
			writeVariable(variableAddresses.get(i), converter, values.get(i));
		}
	}
	
	@DeoTrigger(
		category=DEO_CATEGORY, 
		id=DEO_TRIGGER_CONNECT,
		input={
			@DeoParameter(id=DEO_BINDING_PLC_SERVICE, type=PlcServiceImpl.class)
		}
	)
	@Override
	public void onConnectionEstablished() {
		// A new map per event carries this service under the PlcService key declared as the
		// trigger's input parameter.
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put(DEO_BINDING_PLC_SERVICE, this);
		notifyDeoEvent(DEO_TRIGGER_CONNECT, runtimeParameters);
	}
	
	@DeoTrigger(
		category=DEO_CATEGORY, 
		id=DEO_TRIGGER_CLOSE,
		input={
			@DeoParameter(id=DEO_BINDING_PLC_SERVICE, type=PlcServiceImpl.class)
		}
	)
	@Override
	public void onConnectionClosed() {
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		runtimeParameters.put(DEO_BINDING_PLC_SERVICE, this);
		notifyDeoEvent(DEO_TRIGGER_CLOSE, runtimeParameters);
	}

	/**
	 * Benachrichtigt eine Deo-Komponente über ein Ereigniss.
	 * 
	 * @param trigger Name eines Ereignis, das durch die Deo-Komponente behandelt wird
	 * @param args Parameter zur Ausführung der Deo-Komponente
	 * @return Ergebnis der Ausführung der Deo-Komponente
	 */
	protected Object notifyDeoEvent(String trigger, Map<String, Object> args) {
		if (_deoManager == null) {
			LOG.debug("notifyDeoEvent: _deoManager is null");
			return null;
		} else {
			try {
				LOG.debug("notifyDeoEvent: name " + getName());
				// Dispatched under the service name, the PLC category and the trigger id; a
				// DeoExecutionException goes to ErrorManager and null is returned.
				return _deoManager.getDeoEventDispatcher().notifyEvent(getName(), DEO_CATEGORY, trigger, args);
			} catch (DeoExecutionException e) {
				ErrorManager.handleError(e, this);
			}
			return null;
		}
	}

}
