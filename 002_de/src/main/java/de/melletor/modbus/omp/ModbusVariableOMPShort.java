package de.melletor.modbus.omp;

import de.melletor.modbus.config.VariableOMPConfiguration;
import de.melletor.modbus.exceptions.InvalidArraySizeException;

import java.util.Arrays;

/**
 * The class ModbusVariableOMPShort provides an access to Modbus variables
 * using the OMP service for accessing Modbus variables. Values can
 * be read from device and can be written to device.
 */
public class ModbusVariableOMPShort extends ModbusVariableOMP<short[]> {
	/**
	 * Declared as short but widened to int when passed to the base constructor as the length
	 * limit. Longer arrays cause InvalidArraySizeException.
	 */
	private static final short MAX_ARRAY_SIZE = 1000;

	/**
	 * Creates a new ModbusVariableOMPShort object with the data contained in the
	 * given VariableOMPConfiguration.
	 * 
	 * @param varConf  - The OMP variable configuration
	 * @throws InvalidArraySizeException If the given integer value arraySize
	 *                                   exceeds the max allowed array size
	 */
	public ModbusVariableOMPShort(VariableOMPConfiguration varConf)
			throws InvalidArraySizeException {
		// Values start as a zero-filled array of the configured size. A negative size throws
		// NegativeArraySizeException before the base size check runs.
		super(varConf, MAX_ARRAY_SIZE, new short[varConf.getArraySize()]);
	}

	/**
	 * Creates a new ModbusVariableOMPShort object with a given initialization value.
	 * 
	 * @param varConf  - The OMP variable configuration
	 * @param values   - A varargs parameter containing an array of values that are
	 *                 used as initial values for the values member variable
	 * @throws InvalidArraySizeException If the given integer value arraySize
	 *                                   exceeds the max allowed array size
	 */
	public ModbusVariableOMPShort(VariableOMPConfiguration varConf, short... values)
			throws InvalidArraySizeException {
		// Calling with no values gives an empty array of length 0. When an explicit short[] is
		// passed, that same array reference goes to the base constructor.
		super(varConf, MAX_ARRAY_SIZE, values);
	}

	@Override
	public String getStringValues() {
		// Formats the values as a list, for example 7 and -1 give "[7, -1]".
		return Arrays.toString(getValues());
	}

}
