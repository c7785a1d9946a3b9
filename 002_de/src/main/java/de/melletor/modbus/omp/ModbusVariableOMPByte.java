package de.melletor.modbus.omp;

import de.melletor.modbus.config.VariableOMPConfiguration;
import de.melletor.modbus.exceptions.InvalidArraySizeException;

import java.util.Arrays;

/**
 * The class ModbusVariableOMPByte provides an access to Modbus variables
 * using the OMP service for accessing Modbus variables. Values can
 * be read from device and can be written to device.
 */
public class ModbusVariableOMPByte extends ModbusVariableOMP<byte[]> {
	/**
	 * Passed to the base constructor as the limit on the length of the values array. Longer arrays
	 * cause InvalidArraySizeException.
	 */
	private static final int MAX_ARRAY_SIZE = 1000;

	/**
	 * Creates a new ModbusVariableOMPByte object with the data contained in the
	 * given VariableOMPConfiguration.
	 * 
	 * @param varConf  - The OMP variable configuration
	 * @throws InvalidArraySizeException If the given integer value arraySize
	 *                                   exceeds the max allowed array size
	 */
	public ModbusVariableOMPByte(VariableOMPConfiguration varConf)
			throws InvalidArraySizeException {
		// Values start as a zero-filled array of the configured size. A negative size throws
		// NegativeArraySizeException before the base size check runs.
		super(varConf, MAX_ARRAY_SIZE, new byte[varConf.getArraySize()]);
	}

	/**
	 * Creates a new ModbusVariableOMPByte object with a given initialization value.
	 * 
	 * @param varConf  - The OMP variable configuration
	 * @param values   - A varargs parameter containing an array of values that are
	 *                 used as initial values for the values member variable
	 * @throws InvalidArraySizeException If the given integer value arraySize
	 *                                   exceeds the max allowed array size
	 */
	public ModbusVariableOMPByte(VariableOMPConfiguration varConf, byte... values)
			throws InvalidArraySizeException {
		// Calling with no values gives an empty array of length 0. When an explicit byte[] is
		// passed, that same array reference goes to the base constructor.
		super(varConf, MAX_ARRAY_SIZE, values);
	}

	@Override
	public String getStringValues() {
		// Formats the values as a list, for example bytes 1, 2, 3 give "[1, 2, 3]".
		return Arrays.toString(getValues());
	}

}
