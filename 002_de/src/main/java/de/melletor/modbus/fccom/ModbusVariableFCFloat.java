/*
 * Holds a float array for FLOAT_32 variables, limited to 62 values; at 32 bits each that is 124
 * 16-bit registers, like the short variant.
 */
package de.melletor.modbus.fccom;

import de.melletor.modbus.config.VariableConfiguration;
import de.melletor.modbus.exceptions.InvalidArraySizeException;

import java.util.Arrays;

public class ModbusVariableFCFloat extends ModbusVariableFC<float[]> {

  private final static int MAX_ARRAY_SIZE = 62;


  public ModbusVariableFCFloat(VariableConfiguration varConf) throws InvalidArraySizeException {
    // Allocates a zero-filled array of the configured size; the varargs constructor uses the
    // caller's array.
    super(varConf, MAX_ARRAY_SIZE, new float[varConf.getArraySize()]);
  }


  public ModbusVariableFCFloat(VariableConfiguration varConf, float... values) throws InvalidArraySizeException {
    super(varConf, MAX_ARRAY_SIZE, values);
  }


  @Override
  public String getStringValues() {
    return Arrays.toString(getValues());
  }
}
