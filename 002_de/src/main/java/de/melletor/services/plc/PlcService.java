package de.melletor.services.plc;

import de.melletor.services.base.ServiceException;

import java.util.List;
import java.util.Map;

/**
 * <p>A basic plc communication service.</p>
 * <p>Because there are many data types supported for communication with the plc, there is a single method
 * to read, or write to the plc memory, supporting all data types in memory:</p>
 * <p><code>
 * 	&lt;T, DATACONVERTER extends DataConverter&lt;T&gt;&gt;
 * 	T readVariable(VARIABLE_ADDRESS variableAddress, DATACONVERTER converter)<br />
 * 	&lt;T, DATACONVERTER extends DataConverter&lt;T&gt;&gt;<br />
 * 	void writeVariable(VARIABLE_ADDRESS variableAddress, DATACONVERTER converter, T value)</code></p>
 * <p>The data conversion is done by a specific implementation of the DataConverter interface,
 * which is given to the read and write methods respectively.</p>
 * <p>The basic implementation is PlcServiceImpl.</p> 
 * 
 *
 */
public interface PlcService<VARIABLE_ADDRESS extends VariableAddress> {

	//------
	// Read
	//------

	public <T, DATACONVERTER extends DataConverter<T>> T readVariable(VARIABLE_ADDRESS variableAddress, DATACONVERTER converter) throws ServiceException;

	/**
	 * PlcServiceImpl reads the addresses in list order with the one converter. It returns one
	 * value per address at the same index. An empty list yields an empty list. A failing read
	 * aborts the call and returns no partial result.
	 */
	public <T, DATACONVERTER extends DataConverter<T>> List<T> readVariables(List<VARIABLE_ADDRESS> variableAddresses, DATACONVERTER converter) throws ServiceException;

	/**
	 * Read all variables of a map.
	 * The returned list contains the read values in the iteration order of the given map.
	 * 
	 * @param varAddressConverterMap Maps all variables that should be read and their converter
	 * @param <T> Save return type
	 * @param <DATACONVERTER> Data converter
	 */
	public <T, DATACONVERTER extends DataConverter<T>> List<T> readVariables(Map<VARIABLE_ADDRESS, DATACONVERTER> varAddressConverterMap) throws ServiceException;

	/**
	 * Read all variables of a map.
	 * The returned map contains all read values where the keys are the keys of the input map.
	 * 
	 * @param varAddressConverterMap Maps all variables that should be read and their converter
	 * @param <T> Save return type
	 * @param <DATACONVERTER> Data converter
	 */
	public <T, DATACONVERTER extends DataConverter<T>> Map<String, T> readVariablesMap(Map<String, VariableAddressConverterPair<VARIABLE_ADDRESS, DATACONVERTER>> varAddressConverterMap) throws ServiceException;
	
	//-------
	// Write
	//-------

	public <T, DATACONVERTER extends DataConverter<T>> void writeVariable(VARIABLE_ADDRESS variableAddress, DATACONVERTER converter, T value) throws ServiceException;

	/**
	 * values is paired with variableAddresses by index. PlcServiceImpl loops over the address
	 * count, so values must be at least that long. Writes done before a failure are not undone.
	 */
	public <T, DATACONVERTER extends DataConverter<T>> void writeVariables(List<VARIABLE_ADDRESS> variableAddresses, DATACONVERTER converter, List<T> value) throws ServiceException;

}
