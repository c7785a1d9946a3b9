package de.melletor.modbus.omp;

import de.melletor.modbus.config.VariableOMPConfiguration;
import de.melletor.modbus.exceptions.InvalidArraySizeException;

import java.util.Arrays;

/**
 * The class ModbusVariableOMPFloat provides an access to Modbus variables
 * using the OMP service for accessing Modbus variables. Values can
 * be read from device and can be written to device.
 */
public class ModbusVariableOMPFloat extends ModbusVariableOMP<float[]> {
	/**
	 * Passed to the base constructor as the limit on the length of the values array. Longer arrays
	 * cause InvalidArraySizeException.
	 */
	private static final int MAX_ARRAY_SIZE = 1000;

	/**
	 * Creates a new ModbusVariableOMPFloat object with the data contained in the
	 * given VariableOMPConfiguration.
	 * 
	 * @param varConf  - The OMP variable configuration
	 * @throws InvalidArraySizeException If the given integer value arraySize
	 *                                   exceeds the max allowed array size
	 */
	public ModbusVariableOMPFloat(VariableOMPConfiguration varConf)
			throws InvalidArraySizeException {
		// Values start as an array of the configured size filled with 0.0f. A negative size throws
		// NegativeArraySizeException before the base size check runs.
		super(varConf, MAX_ARRAY_SIZE, new float[varConf.getArraySize()]);
	}

	/**
	 * Creates a new ModbusVariableOMPFloat object with a given initialization value.
	 * 
	 * @param varConf  - The OMP variable configuration
	 * @param values   - A varargs parameter containing an array of values that are
	 *                 used as initial values for the values member variable
	 * @throws InvalidArraySizeException If the given integer value arraySize
	 *                                   exceeds the max allowed array size
	 */
	public ModbusVariableOMPFloat(VariableOMPConfiguration varConf, float... values)
			throws InvalidArraySizeException {
		// Calling with no values gives an empty array of length 0. When an explicit float[] is
		// passed, that same array reference goes to the base constructor.
		super(varConf, MAX_ARRAY_SIZE, values);
	}

	@Override
	public String getStringValues() {
		// Formats the values as a list, for example 1.5f and 2f give "[1.5, 2.0]".
		return Arrays.toString(getValues());
	}

}
