package de.melletor.modbus.omp;

import de.melletor.modbus.config.VariableOMPConfiguration;
import de.melletor.modbus.exceptions.InvalidArraySizeException;

import java.util.Arrays;

/**
 * The class ModbusVariableOMPInteger provides an access to Modbus variables
 * using the OMP service for accessing Modbus variables. Values can
 * be read from device and can be written to device.
 */
public class ModbusVariableOMPInteger extends ModbusVariableOMP<int[]> {
	/**
	 * Passed to the base constructor as the limit on the length of the values array. Longer arrays
	 * cause InvalidArraySizeException.
	 */
	private static final int MAX_ARRAY_SIZE = 1000;

	/**
	 * Creates a new ModbusVariableOMPInteger object with the data contained in the
	 * given VariableOMPConfiguration.
	 * 
	 * @param varConf  - The OMP variable configuration
	 * @throws InvalidArraySizeException If the given integer value arraySize
	 *                                   exceeds the max allowed array size
	 */
	public ModbusVariableOMPInteger(VariableOMPConfiguration varConf)
			throws InvalidArraySizeException {
		// Values start as a zero-filled array of the configured size. A negative size throws
		// NegativeArraySizeException before the base size check runs.
		super(varConf, MAX_ARRAY_SIZE, new int[varConf.getArraySize()]);
	}

	/**
	 * Creates a new ModbusVariableOMPInteger object with a given initialization value.
	 * 
	 * @param varConf  - The OMP variable configuration
	 * @param values   - A varargs parameter containing an array of values that are
	 *                 used as initial values for the values member variable
	 * @throws InvalidArraySizeException If the given integer value arraySize
	 *                                   exceeds the max allowed array size
	 */
	public ModbusVariableOMPInteger(VariableOMPConfiguration varConf, int... values)
			throws InvalidArraySizeException {
		// Calling with no values gives an empty array of length 0. When an explicit int[] is
		// passed, that same array reference goes to the base constructor.
		super(varConf, MAX_ARRAY_SIZE, values);
	}

	@Override
	public String getStringValues() {
		// Formats the values as a list, for example 10 and -3 give "[10, -3]".
		return Arrays.toString(getValues());
	}

}
